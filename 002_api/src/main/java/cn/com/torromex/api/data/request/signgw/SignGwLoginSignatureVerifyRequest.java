/*
 * Sends a login signature check to the signing gateway. The signed data, the original text it
 * should cover and a caller request number are set through setters and returned as three form
 * fields. SignGwLoginSignatureVerifyResponse is named as the reply type.
 */
package cn.com.torromex.api.data.request.signgw;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.signgw.SignGwLoginSignatureVerifyResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 签名网关证书登录验证请求
 */
public class SignGwLoginSignatureVerifyRequest extends DefaultSccaRequest<SignGwLoginSignatureVerifyResponse> {
	/**
	 * 外部系统的请求的流水号
	 */
	private String requestId;
	/**
	 * 签名数据
	 */
	private String signedData;
	/**
	 * 需要进行签名的原文
	 */
	private String toSign;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getSignedData() {
		return signedData;
	}

	public void setSignedData(String signedData) {
		this.signedData = signedData;
	}

	public String getToSign() {
		return toSign;
	}

	public void setToSign(String toSign) {
		this.toSign = toSign;
	}

	@Override
	public String getEndpoint() {
		// This differs from the verifyPkcs7 request in the same package by its path and by having
		// no opType field; the other three keys match.
		return "/signgw-service/api/signature/certLogin";
	}

	@Override
	public Map<String, String> getTextParams() {
		// Keys match the field names exactly, including the camel case toSign, and unset fields
		// become null values.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("requestId", getRequestId());
		paramMap.put("signedData", getSignedData());
		paramMap.put("toSign", getToSign());
		return paramMap;
	}

	@Override
	public Class<SignGwLoginSignatureVerifyResponse> getResponseClass() {
		return SignGwLoginSignatureVerifyResponse.class;
	}

	@Override
	public void check() throws ApiException {

	}
}
