/*
 * Asks the fixed appmanager endpoint for a QR code, sending envCode and extParam as signed form
 * fields, and has the reply parsed into QrCodeGetResponse.
 */
package cn.com.torromex.api.data.request;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.QrCodeGetResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

public class QrCodeGetRequest extends DefaultSccaRequest<QrCodeGetResponse> {

    private String envCode;
    
    private String extParam;


    public String getEnvCode() {
        return envCode;
    }

    public void setEnvCode(String envCode) {
        this.envCode = envCode;
    }

    public String getExtParam() {
        return extParam;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    @Override
    public String getEndpoint() {
        return "/appmanager-service/api/appManager/qrcode/generateQRCode";
    }

    @Override
    public Map<String, String> getTextParams() {
        // A new map is built on each call. Entries from setFormParams go in last, so they override
        // fields with the same key; for example, setFormParams("envCode","x") wins over the
        // envCode field.
        Map<String,String> paramsMap = new HashMap<>();

        paramsMap.put("envCode",getEnvCode());
        paramsMap.put("extParam",getExtParam());

        if(formParams != null){
            paramsMap.putAll(formParams);
        }

        return  paramsMap;
    }

    @Override
    public Class<QrCodeGetResponse> getResponseClass() {
        return QrCodeGetResponse.class;
    }

    /**
     * Accepts everything, so the client's check step never fails for this request.
     */
    @Override
    public void check() throws ApiException {

    }
}
