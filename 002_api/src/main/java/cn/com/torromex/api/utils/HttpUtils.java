/*
 * Sends POST requests over the JDK's HttpURLConnection and returns each reply as HttpResponseData.
 * Every public method first builds a complete request body in memory, as a url-encoded form, one
 * JSON object or a multipart form, and hands it to the private post, which writes it, reads the
 * whole reply (gunzipped when flagged) and records the reply headers. The text variants then pass
 * the result through asText, which decodes with the same charset used for the request;
 * downLoadFile skips that step so the bytes stay in file. No state is kept between calls; each
 * call opens and disconnects its own connection.
 */
package cn.com.torromex.api.utils;

import cn.com.torromex.api.dto.FileItem;
import cn.com.torromex.api.result.HttpResponseData;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * HTTP 工具类（JDK HttpURLConnection）
 */
public class HttpUtils {

    /**
     * Form-urlencoded POST of the non-null params; the reply text is the body.
     */
    public static HttpResponseData doPost(String url, Map<String, String> params, String charset, int connectTimeout,
                                          int readTimeout, Map<String, String> headers, Proxy proxy) throws IOException {
        // Reuses the download path for the form encoding and only adds the decoding step, so a
        // form post and a download send identical requests.
        return asText(downLoadFile(url, params, charset, connectTimeout, readTimeout, headers, proxy), charset);
    }

    /**
     * JSON POST of the non-null params as one object; the reply text is the body.
     */
    public static HttpResponseData doPostJson(String url, Map<String, String> params, String charset, int connectTimeout,
                                              int readTimeout, Map<String, String> headers, Proxy proxy) throws IOException {
        // The same charset names the encoding in Content-Type and encodes the JSON bytes, so the
        // two agree; for example a map holding only pin=123456 is sent as {"pin":"123456"}.
        return asText(post(url, "application/json;charset=" + charset, new Gson().toJson(params).getBytes(charset),
                connectTimeout, readTimeout, headers, proxy), charset);
    }

    /**
     * Multipart/form-data POST: each non-null param a text part, each non-null file a file part
     * under its key; the reply text is the body.
     */
    public static HttpResponseData doPost(String url, Map<String, String> params, Map<String, FileItem> files, String charset,
                                          int connectTimeout, int readTimeout, Map<String, String> headers) throws IOException {
        // A random UUID with its dashes removed gives four dashes plus 32 hex digits, a boundary
        // that is very unlikely to occur inside any part's content.
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        // The whole multipart body, file bytes included, is held in memory so that post can write
        // it as one byte array.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Text parts are written before file parts; both maps must be non-null, though either may
        // be empty.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                // Each part is the delimiter line, its headers, a blank line, the content and a
                // closing CRLF.
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n").getBytes(charset));
                body.write(entry.getValue().getBytes(charset));
                body.write("\r\n".getBytes(charset));
            }
        }
        for (Map.Entry<String, FileItem> entry : files.entrySet()) {
            FileItem file = entry.getValue();
            // A null FileItem is left out entirely, so the server sees no field at all under that
            // key.
            if (file != null) {
                // The MIME type comes from FileItem's guess from the file name; for example a.pdf
                // gives application/pdf.
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: " + file.getMimeType()
                        + "\r\n\r\n").getBytes(charset));
                // For a FileItem built from a File this may read the file now; an IOException here
                // ends the call before anything is sent.
                body.write(file.getContent());
                body.write("\r\n".getBytes(charset));
            }
        }
        // The closing delimiter carries two trailing dashes and is written even when no part was.
        body.write(("--" + boundary + "--\r\n").getBytes(charset));
        // This overload has no proxy parameter and passes null, so multipart uploads always
        // connect directly.
        return asText(post(url, "multipart/form-data; boundary=" + boundary, body.toByteArray(),
                connectTimeout, readTimeout, headers, null), charset);
    }

    /**
     * Form POST whose reply bytes are the file.
     */
    public static HttpResponseData downLoadFile(String url, Map<String, String> params, String charset, int connectTimeout,
                                                int readTimeout, Map<String, String> headers, Proxy proxy) throws IOException {
        // The charset used by URLEncoder is named in Content-Type, so the server can turn escapes
        // such as %E6 back into the intended characters.
        return post(url, "application/x-www-form-urlencoded;charset=" + charset,
                buildQuery(params, charset).getBytes(charset), connectTimeout, readTimeout, headers, proxy);
    }

    private static HttpResponseData asText(HttpResponseData data, String charset) throws IOException {
        // Decodes with the request's charset, not with any charset the reply's own Content-Type
        // names.
        data.setBody(new String(data.getFile(), charset));
        // With file cleared, a text reply can be told from a download because only a download
        // keeps its bytes in file.
        data.setFile(null);
        return data;
    }

    private static String buildQuery(Map<String, String> params, String charset) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                // An ampersand goes before every pair but the first and null values are skipped,
                // so a=1, b=null, c=x y in that iteration order gives a=1&c=x+y.
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), charset))
                        .append('=').append(URLEncoder.encode(entry.getValue(), charset));
            }
        }
        return query.toString();
    }

    /**
     * Posts the body with the given headers; the reply bytes, unzipped when the reply says gzip,
     * go into file, and the reply's headers into responseHeaders.
     */
    private static HttpResponseData post(String url, String contentType, byte[] body, int connectTimeout, int readTimeout,
                                         Map<String, String> headers, Proxy proxy) throws IOException {
        URL target = new URL(url);
        // With no proxy the JVM's default proxy selection applies; an explicit Proxy overrides it
        // for this connection.
        HttpURLConnection conn = (HttpURLConnection) (proxy == null ? target.openConnection() : target.openConnection(proxy));
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            // Output must be enabled before getOutputStream is called, otherwise that call fails.
            conn.setDoOutput(true);
            // Content-Type is set before the caller's headers, so a Content-Type entry in headers
            // replaces it.
            conn.setRequestProperty("Content-Type", contentType);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Getting the output stream opens the connection, so a refused connection or a connect
            // timeout surfaces here as an IOException.
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();

            // Reading the reply completes the exchange; HttpURLConnection throws an IOException
            // here for a status of 400 or above, so such replies never reach the read loop.
            InputStream in = conn.getInputStream();
            // equalsIgnoreCase is called on the literal, so a reply with no Content-Encoding
            // header gives null and is read as plain bytes.
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads in 8 KB chunks until end of stream; the whole reply is buffered, so its size
            // is bounded only by available memory.
            for (int n; (n = in.read(buf)) != -1; ) {
                reply.write(buf, 0, n);
            }
            in.close();
            HttpResponseData data = new HttpResponseData();
            data.setFile(reply.toByteArray());
            // HttpURLConnection's header map also holds the status line under a null key.
            data.setResponseHeaders(conn.getHeaderFields());
            return data;
        } finally {
            // Runs on success and on failure alike, so every call releases its connection.
            conn.disconnect();
        }
    }
}
