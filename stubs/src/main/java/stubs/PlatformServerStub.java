/*
 * STAND-IN: not the open platform's services, which can't be had here. A plain HTTP server that
 * lets DefaultSccaClient run: it checks each POST's app_id and HMAC signature headers against the
 * params it received (form-urlencoded or multipart), keeps uploaded PDFs in memory and serves them
 * back for download; any other path answers success with the params it received as its body.
 * It signs no PDF, issues no certificate and sends no SMS.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PlatformServerStub implements HttpHandler {

    private static final String SIGN_PDF = "/signature-server/api/open/signature/signPdf";
    private static final String DOWNLOAD = "/signature-server/api/open/signature/download";

    private final String appId;
    private final String appSecret;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public PlatformServerStub(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /** Usage: PlatformServerStub [port [appId appSecret]], default 8091 app-001 secret-001. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        String appId = args.length > 2 ? args[1] : "app-001";
        String appSecret = args.length > 2 ? args[2] : "secret-001";
        HttpServer server = start(port, appId, appSecret);
        System.out.println("platform stand-in listening on http://127.0.0.1:" + server.getAddress().getPort()
                + " for app id " + appId);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port, String appId, String appSecret) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new PlatformServerStub(appId, appSecret));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] request = RaServerStub.readAll(exchange.getRequestBody());
        Map<String, String> params = new HashMap<>();
        Map<String, String[]> fileNames = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(request, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, fileNames);
        } else {
            readForm(new String(request, StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath();
        String signature = exchange.getRequestHeaders().getFirst("signature");
        if (!appId.equals(exchange.getRequestHeaders().getFirst("app_id")) || !sign(params).equals(signature)) {
            reply(exchange, "application/json", result(1, "signature error", JsonNull.INSTANCE));
        } else if (SIGN_PDF.equals(path)) {
            String[] pdf = fileNames.get("pdfFile");
            if (pdf == null) {
                reply(exchange, "application/json", result(2, "pdfFile missing", JsonNull.INSTANCE));
            } else {
                reply(exchange, "application/json", result(0, "success", keep(pdf)));
            }
        } else if (DOWNLOAD.equals(path)) {
            byte[] content = params.get("fileId") == null ? null : files.get(params.get("fileId"));
            if (content == null) {
                reply(exchange, "application/json", result(2, "file not found", JsonNull.INSTANCE));
            } else {
                reply(exchange, "application/octet-stream", content);
            }
        } else {
            JsonObject body = new JsonObject();
            params.forEach(body::addProperty);
            reply(exchange, "application/json", result(0, "success", body));
        }
    }

    /** Keeps an uploaded PDF and describes it as the one-element reply body. */
    private JsonArray keep(String[] pdf) {
        String fileId = UUID.randomUUID().toString().replace("-", "");
        byte[] content = pdf[1].getBytes(StandardCharsets.ISO_8859_1);
        files.put(fileId, content);
        JsonObject signed = new JsonObject();
        signed.addProperty("fileId", fileId);
        signed.addProperty("fileName", pdf[0]);
        signed.addProperty("size", content.length);
        JsonArray body = new JsonArray();
        body.add(signed);
        return body;
    }

    /** The rule the client signs by: non-null params sorted by key, key=value joined by &, HmacSHA1 with the secret, Base64. */
    private String sign(Map<String, String> params) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            // The stub checks only HmacSHA1, while SignatureUtils.calcSign uses the algorithm its
            // SignMethod names, so a client that signs with another method gets result_code 1
            // here.
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void readForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Text parts go into params; file parts into fileNames as {file name, content in ISO-8859-1}. */
    private static void readMultipart(byte[] request, String boundary, Map<String, String> params, Map<String, String[]> fileNames) {
        String all = new String(request, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                fileNames.put(name, new String[]{fileName, content});
            }
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("; " + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] result(int code, String msg, JsonElement body) {
        JsonObject result = new JsonObject();
        result.addProperty("result_code", code);
        result.addProperty("result_msg", msg);
        result.add("body", body);
        return result.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Gzipped when the request accepts gzip. */
    private static void reply(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(zipped);
            gzip.write(bytes);
            gzip.close();
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
