/*
 * Builds a signing call to the cloud certificate service from four values: entityId, pin, toSign
 * and extParam. toSign is put into the map exactly as given, so any Base64 encoding must already
 * be done by the caller. All four values are read when getTextParams runs and are placed in a new
 * map; the endpoint and the CloudCertSignResponse type are fixed.
 */
package cn.com.torromex.api.data.request.cloudcert;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.cloudcert.CloudCertSignResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

public class CloudCertSignRequest extends DefaultSccaRequest<CloudCertSignResponse> {
    /**
     * 实体标识
     */
    private String entityId;
    /**
     * 实体证书PIN码
     */
    private String pin;
    /**
     * 待签数据Data 或 HASH值(Base64编码）
     */
    private String toSign;
    /**
     * 数字签名扩展数据
     */
    private String extParam;

    public String getToSign() {
        return toSign;
    }

    public void setToSign(String toSign) {
        this.toSign = toSign;
    }

    public String getExtParam() {
        return extParam;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    @Override
    public String getEndpoint() {
        return "/cloud-certificate-service/api/cloudCert/open/cert/sign";
    }

    @Override
    public void check() throws ApiException {

    }

    @Override
    public Map<String, String> getTextParams() {
        // extParam is always put, even when it was never set. In that case the map holds extParam
        // mapped to null rather than lacking the key.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("entityId", getEntityId());
        paramsMap.put("pin", getPin());
        paramsMap.put("toSign", getToSign());
        paramsMap.put("extParam", getExtParam());
        return paramsMap;
    }
    
    @Override
    public Class<CloudCertSignResponse> getResponseClass() {
        return CloudCertSignResponse.class;
    }

}
