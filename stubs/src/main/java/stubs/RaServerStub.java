/*
 * STAND-IN: not the real RA server, which can't be had here. A plain HTTP server that lets
 * CertRequstGenerator.sendMsg run: it takes a POSTed ReqMessage JSON and answers 200 with a
 * RespMessage JSON whose respHead echoes the transitionId, with resultCode "0". It checks no
 * signature and issues no certificate. A body without reqHead.commandCode gets HTTP 400.
 */
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class RaServerStub {

    /** Usage: RaServerStub [port], default 8090. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("RA stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", RaServerStub::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject head;
        try {
            head = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("reqHead");
        } catch (RuntimeException e) {
            head = null;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || head == null || !head.has("commandCode")) {
            send(exchange, 400, "{\"error\":\"not a ReqMessage\"}");
            return;
        }
        JsonObject respHead = new JsonObject();
        respHead.add("transitionId", head.get("transitionId"));
        respHead.addProperty("resultCode", "0");
        respHead.addProperty("resultMsg", "command " + head.get("commandCode").getAsString() + " accepted");
        JsonObject resp = new JsonObject();
        resp.add("respHead", respHead);
        send(exchange, 200, resp.toString());
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            baos.write(buf, 0, n);
        }
        return baos.toByteArray();
    }
}
