/*
 * Describes a revocation call to the cert gateway. raId, certSerialNumber and certRevokeReason are
 * set on the instance, and each call to getTextParams copies them into a new map under keys of the
 * same names. getEndpoint and getResponseClass tie this request to its path and to the
 * CertGwRevokeResponse reply type.
 */
package cn.com.torromex.api.data.request.cert;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.cert.CertGwRevokeResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

public class CertGwRevokeRequest extends DefaultSccaRequest<CertGwRevokeResponse> {

    /**
     * 业务类型标识
     */
    private String raId;

    /**
     * 证书吊销原因
     */
    private String certRevokeReason;

    /**
     * 需要废止证书的序列号
     */
    private String certSerialNumber;

    public String getRaId() {
        return raId;
    }

    public void setRaId(String raId) {
        this.raId = raId;
    }

    public String getCertRevokeReason() {
        return certRevokeReason;
    }

    public void setCertRevokeReason(String certRevokeReason) {
        this.certRevokeReason = certRevokeReason;
    }

    public String getCertSerialNumber() {
        return certSerialNumber;
    }

    public void setCertSerialNumber(String certSerialNumber) {
        this.certSerialNumber = certSerialNumber;
    }

    @Override
    public String getEndpoint() {
        return "/certgw-service/api/certgw/certapi/revokeCert";
    }

    @Override
    public void check() throws ApiException {

    }

    @Override
    public Map<String, String> getTextParams() {
        // A HashMap keeps no insertion order and accepts null values. An unset field therefore
        // appears as a key mapped to null, and the key order need not follow these put calls.
        Map<String, String> params = new HashMap<>();
        params.put("raId", getRaId());
        params.put("certSerialNumber", getCertSerialNumber());
        params.put("certRevokeReason", getCertRevokeReason());
        return params;
    }
    
    @Override
    public Class<CertGwRevokeResponse> getResponseClass() {
        return CertGwRevokeResponse.class;
    }

}
