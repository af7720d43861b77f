/*
 * Sends only entityId and pin for an offline certificate renewal, unlike the offline change and
 * enroll requests, which also send entityType and cardNumber. getTextParams reads the two fields
 * when it is called, so they must be set first. A field left unset goes into the map as a null
 * value.
 */
package cn.com.torromex.api.data.request.cloudcert;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.cloudcert.CloudCertOfflineRenewResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

public class CloudCertOfflineRenewRequest extends DefaultSccaRequest<CloudCertOfflineRenewResponse> {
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
        // Shares the v2 offline prefix with the change and enroll calls; only the last segment
        // differs.
        return "/cloud-certificate-service/api/cloudCert/open/v2/cert/offlineAuthCertRenew";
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
    public Class<CloudCertOfflineRenewResponse> getResponseClass() {
        return CloudCertOfflineRenewResponse.class;
    }

}
