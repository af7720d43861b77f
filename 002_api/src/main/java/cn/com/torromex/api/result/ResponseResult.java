package cn.com.torromex.api.result;

import java.util.List;
import java.util.Map;

/**
 * 接口返回结果
 */
public class ResponseResult<T> {
    private Integer result_code;
    private String result_msg;
    private T body;
    private Map<String, List<String>> headerContent;
    /**
     * The reply text, set when the parser is switched off.
     */
    private String oriData;

    public Integer getResult_code() {
        return result_code;
    }

    public void setResult_code(Integer result_code) {
        this.result_code = result_code;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }

    public T getBody() {
        return body;
    }

    /**
     * Takes the typed body, a string body kept as text, or the bytes of a download.
     */
    @SuppressWarnings("unchecked")
    public void setBody(Object body) {
        this.body = (T) body;
    }

    public Map<String, List<String>> getHeaderContent() {
        return headerContent;
    }

    public void setHeaderContent(Map<String, List<String>> headerContent) {
        this.headerContent = headerContent;
    }

    public String getOriData() {
        return oriData;
    }

    public void setOriData(String oriData) {
        this.oriData = oriData;
    }
}
