/*
 * Asks a signing gateway to validate a certificate. Its base64 content is sent as the single form
 * field certBase64 to a fixed path, with SignGwCertVerifyResponse as the reply type.
 */
package cn.com.torromex.api.data.request.signgw;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.signgw.SignGwCertVerifyResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 签名网关证书验证请求
 */
public class SignGwCertVerifyRequest extends DefaultSccaRequest<SignGwCertVerifyResponse> {
	/**
	 * 证书的内容，base64格式
	 */
	private String certBase64;

	public String getCertBase64() {
		return certBase64;
	}

	public void setCertBase64(String certBase64) {
		this.certBase64 = certBase64;
	}

	@Override
	public String getEndpoint() {
		return "/signgw-service/api/signature/certValidate";
	}

	@Override
	public Map<String, String> getTextParams() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		// The map has exactly one entry; when certBase64 was never set, its value is null.
		paramsMap.put("certBase64", getCertBase64());
		return paramsMap;
	}

	@Override
	public Class<SignGwCertVerifyResponse> getResponseClass() {
		return SignGwCertVerifyResponse.class;
	}

	@Override
	public void check() throws ApiException {

	}

}
