/*
 * Describes a cloud certificate query keyed by entityId and pin. Both values are set through
 * setters, and getTextParams places their current values into a new map under the keys entityId
 * and pin. getEndpoint and getResponseClass bind the request to the certQuery path and to
 * CloudCertQueryResponse.
 */
package cn.com.torromex.api.data.request.cloudcert;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.cloudcert.CloudCertQueryResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

public class CloudCertQueryRequest extends DefaultSccaRequest<CloudCertQueryResponse> {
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
        // This path has no v2 segment, unlike the offline change, enroll and renew paths under the
        // same service prefix.
        return "/cloud-certificate-service/api/cloudCert/open/cert/certQuery";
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
    public Class<CloudCertQueryResponse> getResponseClass() {
        return CloudCertQueryResponse.class;
    }

}
