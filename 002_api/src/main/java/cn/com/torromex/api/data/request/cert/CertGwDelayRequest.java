/*
 * Carries the three text fields for a certificate-delay call to the cert gateway. Callers fill
 * raId, certReqBuf and certSerialNumber through the setters. getTextParams then reads them into a
 * fresh map, while getEndpoint and getResponseClass fix the target path and the reply type. The
 * setters must run before getTextParams, because the map is built from the current field values
 * each time it is called.
 */
package cn.com.torromex.api.data.request.cert;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.cert.CertGwDelayResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

public class CertGwDelayRequest extends DefaultSccaRequest<CertGwDelayResponse> {

    
    /**
     * 业务类型标识
     */
    private String raId;
    /**
     * 证书请求包
     */
    private String certReqBuf;
    /**
     * 原证书序列号
     */
    private String certSerialNumber;

    public String getRaId() {
        return raId;
    }

    public void setRaId(String raId) {
        this.raId = raId;
    }

    public String getCertReqBuf() {
        return certReqBuf;
    }

    public void setCertReqBuf(String certReqBuf) {
        this.certReqBuf = certReqBuf;
    }

    public String getCertSerialNumber() {
        return certSerialNumber;
    }

    public void setCertSerialNumber(String certSerialNumber) {
        this.certSerialNumber = certSerialNumber;
    }

    @Override
    public String getEndpoint() {
        // Fixed path under the v2 API, unlike the gateway revoke request, whose path has no
        // version segment.
        return "/certgw-service/v2/api/certgw/certapi/certDelay";
    }

    @Override
    public void check() throws ApiException {

    }

    @Override
    public Map<String, String> getTextParams() {
        Map<String, String> params = new HashMap<>();
        params.put("raId", getRaId());
        params.put("certReqBuf", getCertReqBuf());
        params.put("certSerialNumber", getCertSerialNumber());
        return params;
    }
    
    @Override
    public Class<CertGwDelayResponse> getResponseClass() {
        return CertGwDelayResponse.class;
    }

}
