/*
 * Holder for one HTTP reply as HttpUtils fills it: post puts the raw reply bytes in file and the
 * headers in responseHeaders, and for text replies asText then decodes those bytes into body and
 * sets file to null.
 */
package cn.com.torromex.api.result;

import java.util.List;
import java.util.Map;

/**
 * HTTP 响应数据：文本报文、文件内容和响应头
 */
public class HttpResponseData {
    private String body;
    private byte[] file;
    private Map<String, List<String>> responseHeaders;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public byte[] getFile() {
        return file;
    }

    public void setFile(byte[] file) {
        this.file = file;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, List<String>> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }
}
