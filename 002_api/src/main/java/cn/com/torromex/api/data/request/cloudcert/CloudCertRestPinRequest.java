/*
 * Asks the cloud certificate service to reset an entity's PIN, sending entityId and pin. Here the
 * pin field holds the new PIN, whereas the sibling requests describe pin as the entity's
 * certificate PIN. getTextParams builds a new map from both fields at call time, and a field left
 * unset maps to null.
 */
package cn.com.torromex.api.data.request.cloudcert;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.cloudcert.CloudCertRestPinResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

public class CloudCertRestPinRequest extends DefaultSccaRequest<CloudCertRestPinResponse> {
    /**
     * 实体标识
     */
    private String entityId;
    /**
     * 实体新的PIN码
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
        return "/cloud-certificate-service/api/cloudCert/open/cert/resetPin";
    }

    @Override
    public void check() throws ApiException {

    }

    @Override
    public Map<String, String> getTextParams() {
        // Only two keys are sent. The new PIN travels under the same key, pin, that the query,
        // renew and revoke requests use.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("entityId", getEntityId());
        paramsMap.put("pin", getPin());
        return paramsMap;
    }
    
    @Override
    public Class<CloudCertRestPinResponse> getResponseClass() {
        return CloudCertRestPinResponse.class;
    }

}
