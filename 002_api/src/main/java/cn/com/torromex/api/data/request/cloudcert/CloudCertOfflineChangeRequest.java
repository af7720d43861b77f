/*
 * Builds the offline certificate change call to the cloud certificate service from four caller-set
 * values: entityId, pin, entityType and cardNumber. getTextParams turns the current field values
 * into a new map on every call. A later setter call changes what a later map holds, but not a map
 * already returned. The endpoint and response class are fixed for this class.
 */
package cn.com.torromex.api.data.request.cloudcert;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.cloudcert.CloudCertOfflineChangeResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

public class CloudCertOfflineChangeRequest extends DefaultSccaRequest<CloudCertOfflineChangeResponse> {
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
        // Belongs to the same v2 offline path family as the enroll and renew requests; only the
        // last segment differs.
        return "/cloud-certificate-service/api/cloudCert/open/v2/cert/offlineAuthCertChange";
    }

    @Override
    public void check() throws ApiException {

    }

    @Override
    public Map<String, String> getTextParams() {
        // The keys are the wire names and must stay in step with the service. They happen to equal
        // the field names, and an unset field is put in as null.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("entityId", getEntityId());
        paramsMap.put("pin", getPin());
        paramsMap.put("entityType", getEntityType());
        paramsMap.put("cardNumber", getCardNumber());
        return paramsMap;
    }
    
    @Override
    public Class<CloudCertOfflineChangeResponse> getResponseClass() {
        return CloudCertOfflineChangeResponse.class;
    }

}
