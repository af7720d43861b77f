/*
 * Sends one HTTP call through the JDK HttpURLConnection behind a small builder. createRequest
 * hands out a Request, and its chained setters fill the URL, method, headers, query params and
 * body. execute then sends it and returns a Response with the status and body text. Each execute
 * opens its own connection and disconnects it in finally, so nothing is kept between calls.
 */
package cn.com.calleza.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP 工具类（JDK HttpURLConnection）
 */
public class HttpClientUtil {

    /**
     * Used to URL-encode query params, to encode the post body and to decode the reply, whatever
     * charset the server declares.
     */
    private static final String CHARSET = "UTF-8";

    public static Request createRequest() {
        return new Request();
    }

    /**
     * Sends the request: query params URL-encoded onto the URL, the headers, and the body for a
     * post. Any status is returned; a connection failure throws IOException.
     */
    public static Response execute(Request request) throws IOException {
        StringBuilder url = new StringBuilder(request.url);
        // The first param starts the query with ? unless the URL already has one, and URLEncoder
        // turns a space into +. So a URL ending /ra, given a=1 then b=x y, ends /ra?a=1&b=x+y.
        for (Map.Entry<String, String> entry : request.queryParams.entrySet()) {
            url.append(url.indexOf("?") < 0 ? '?' : '&')
                    .append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), CHARSET));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            // The default get goes out as GET; setRequestMethod throws ProtocolException for a
            // method HTTP does not allow.
            conn.setRequestMethod(request.method.toUpperCase());
            // Headers go out in insertion order; a repeated name keeps only its later value
            // because the map replaces it.
            for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            if ("POST".equalsIgnoreCase(request.method) && request.body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(request.body.getBytes(CHARSET));
                out.close();
            }
            Response response = new Response();
            response.code = conn.getResponseCode();
            // At 400 and above getInputStream throws, so the error stream is read instead; when
            // that stream is null, content stays null.
            InputStream in = response.code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    baos.write(buf, 0, n);
                }
                in.close();
                response.content = new String(baos.toByteArray(), CHARSET);
            }
            return response;
        } finally {
            conn.disconnect();
        }
    }

    public static class Request {
        private String url;
        private String method = "get";
        private String body;
        private final Map<String, String> headers = new LinkedHashMap<String, String>();
        private final Map<String, String> queryParams = new LinkedHashMap<String, String>();

        public Request url(String url) {
            this.url = url;
            return this;
        }

        public Request addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Request addQueryParam(String name, String value) {
            queryParams.put(name, value);
            return this;
        }

        public Request method(String method) {
            this.method = method;
            return this;
        }

        public Request body(String body) {
            this.body = body;
            return this;
        }
    }

    public static class Response {
        private int code;
        private String content;

        public int getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }
    }
}
