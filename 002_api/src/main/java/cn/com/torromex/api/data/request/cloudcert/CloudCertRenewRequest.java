/*
 * Carries an online certificate renewal for an entity, identified by entityId and sent with its
 * pin. Whenever getTextParams runs, the two values are copied into a fresh map under keys of the
 * same names. The request has the same shape as the query, reset-PIN and revoke requests; it
 * differs only in its path and its CloudCertRenewResponse reply type.
 */
package cn.com.torromex.api.data.request.cloudcert;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.cloudcert.CloudCertRenewResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

public class CloudCertRenewRequest extends DefaultSccaRequest<CloudCertRenewResponse> {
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
        // Uses the non-offline certRenew path, not the v2 offlineAuthCertRenew path used by the
        // offline renewal request.
        return "/cloud-certificate-service/api/cloudCert/open/cert/certRenew";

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
    public Class<CloudCertRenewResponse> getResponseClass() {
        return CloudCertRenewResponse.class;
    }

}
