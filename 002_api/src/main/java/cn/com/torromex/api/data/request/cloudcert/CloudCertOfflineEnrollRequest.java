/*
 * Prepares the offline certificate enrollment call. Callers set entityId, pin, entityType and
 * cardNumber, and each time getTextParams runs it copies those four values into a fresh map under
 * matching keys. It has the same fields and map keys as the offline change request; only the
 * endpoint path and the CloudCertOfflineEnrollResponse reply type differ.
 */
package cn.com.torromex.api.data.request.cloudcert;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.cloudcert.CloudCertOfflineEnrollResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

public class CloudCertOfflineEnrollRequest extends DefaultSccaRequest<CloudCertOfflineEnrollResponse> {

    /**
     * 实体标识
     */
    private String entityId;
    /**
     * 实体证书PIN码
     */
    private String pin;
    /**
     * 实体类型
     */
    private String entityType;
    /**
     * 业务密钥物理标识
     */
    private String cardNumber;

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

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public String getEndpoint() {
        // The final segment, offlineAuthCertEnroll, is what separates this call from the change
        // and renew calls that share the v2 prefix.
        return "/cloud-certificate-service/api/cloudCert/open/v2/cert/offlineAuthCertEnroll";
    }

    @Override
    public void check() throws ApiException {

    }

    @Override
    public Map<String, String> getTextParams() {
        // The map is built fresh on each call, so the map a caller gets back does not track later
        // setter calls. A field left unset is stored as a null value.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("entityId", getEntityId());
        paramsMap.put("pin", getPin());
        paramsMap.put("entityType", getEntityType());
        paramsMap.put("cardNumber", getCardNumber());
        return paramsMap;
    }
    
    @Override
    public Class<CloudCertOfflineEnrollResponse> getResponseClass() {
        return CloudCertOfflineEnrollResponse.class;
    }

}
