/*
 * Requests revocation of an entity's cloud certificate by entityId and pin, the same two inputs
 * the query and renew requests send. getTextParams reads both fields at call time into a new
 * HashMap, so an unset field yields a null value under its key. The path and the
 * CloudCertRevokeResponse type are fixed here.
 */
package cn.com.torromex.api.data.request.cloudcert;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.cloudcert.CloudCertRevokeResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

public class CloudCertRevokeRequest extends DefaultSccaRequest<CloudCertRevokeResponse> {
    /**
     * 实体标识
     */
    private String entityId;
    /**
     * 实体证书PIN码
     */
    private String pin;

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
        // Unlike the gateway revoke request, this call sends no serial number and no revoke
        // reason, only the entity and its PIN.
        return "/cloud-certificate-service/api/cloudCert/open/cert/certRevoke";

    }

    @Override
    public void check() throws ApiException {

    }

    @Override
    public Map<String, String> getTextParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("entityId", getEntityId());
        paramsMap.put("pin", getPin());
        return paramsMap;
    }
    
    @Override
    public Class<CloudCertRevokeResponse> getResponseClass() {
        return CloudCertRevokeResponse.class;
    }

}
