/*
 * Base for request classes: it keeps a timestamp, an appId, HTTP headers and extra form
 * parameters, and gives fixed answers for the rest of SccaRequest. Subclasses supply getEndpoint,
 * getTextParams, getResponseClass and check. The header map is created on demand and later written
 * to by DefaultSccaClient.execute.
 */
package cn.com.torromex.api;

import cn.com.torromex.api.conf.SignMethod;

import java.util.HashMap;
import java.util.Map;

public abstract class DefaultSccaRequest<T> implements SccaRequest<T> {
    /**
     * No setter exists here, so getTimestamp returns null unless a subclass assigns it.
     */
    protected Long timestamp;
    protected String appId;
    protected Map<String, String> headerMap;
    /**
     * Stays null until setFormParams is first called, so subclasses must null-check it before
     * merging, as QrCodeGetRequest does.
     */
    protected Map<String, String> formParams;

    public void setFormParams(String key, String value) {
        if(formParams == null){
            formParams = new HashMap<>();
        }
        formParams.put(key,value);
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public void setHeaderMap(String key,String value){
        this.getHeaderMap().put(key,value);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String getApiMethodName() {
        return null;
    }

    /**
     * An empty content type makes DefaultSccaClient sign the request and post it as a form. The
     * setter below ignores its argument, so sending JSON needs an override of getContentType.
     */
    @Override
    public String getContentType() {
        return "";
    }

    @Override
    public void setContentType(String contentType) {
    }

    @Override
    public String getResponseType() {
        return null;
    }

    @Override
    public void setResponseType(String responseType) {
    }

    @Override
    public String getApiVersion() {
        return null;
    }

    @Override
    public void setApiVersion(String apiVersion) {
    }

    @Override
    public String getApiFormat() {
        return null;
    }

    @Override
    public void setApiFormat(String apiFormat) {
    }

    @Override
    public String getHttpMethod() {
        return null;
    }

    @Override
    public void setHttpMethod(String httpMethod) {
    }

    @Override
    public Long getTimestamp() {
        return timestamp;
    }


    @Override
    public String getAppId() {
        return appId;
    }

    /**
     * Created on first access, so execute and callers can add entries without a null check;
     * setHeaderMap(map) replaces it wholesale.
     */
    @Override
    public Map<String, String> getHeaderMap() {
        if(headerMap == null){
            headerMap = new HashMap<>();
        }
        return headerMap;
    }

    /**
     * Fixed to JU_SAFE; DefaultSccaClient signs with its own signMethod field, not this value.
     */
    @Override
    public SignMethod getSignMethod() {
        return SignMethod.JU_SAFE;
    }
}
