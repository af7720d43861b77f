package cn.com.torromex.api.utils;

import cn.com.torromex.api.conf.SignMethod;
import cn.com.torromex.api.error.ApiException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名
 */
public class SignatureUtils {

    /**
     * The params whose value is not null, sorted by key and joined as key=value with &amp;, MACed
     * with method.signMethod keyed by the app secret's UTF-8 bytes, in Base64. A MAC that can't be
     * made is an ApiException.
     */
    public static String calcSign(Map<String, String> params, String appSecret, SignMethod method) throws ApiException {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (entry.getValue() != null) {
                content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            Mac mac = Mac.getInstance(method.signMethod);
            mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), method.signMethod));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new ApiException(e);
        }
    }
}
