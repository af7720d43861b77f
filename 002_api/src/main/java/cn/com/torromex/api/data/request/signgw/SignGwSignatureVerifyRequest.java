/*
 * Sends a signature verification to the signing gateway's verifyPkcs7 path with four form fields:
 * request number, signed data, original text and opType. SignGwSignatureVerifyResponse is the
 * reply type. It carries the same three fields as the login check, plus opType, which is passed
 * through as given.
 */
package cn.com.torromex.api.data.request.signgw;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.signgw.SignGwSignatureVerifyResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 签名网关签名验证请求
 */
public class SignGwSignatureVerifyRequest extends DefaultSccaRequest<SignGwSignatureVerifyResponse> {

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
	/**
	 * 处理方式
	 */
	private String opType;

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

	/**
	 * opType has no default, so whatever string is set here, or null, is what gets sent.
	 */
	public String getOpType() {
		return opType;
	}

	public void setOpType(String opType) {
		this.opType = opType;
	}

	@Override
	public String getEndpoint() {
		return "/signgw-service/api/signature/verifyPkcs7";
	}

	@Override
	public Map<String, String> getTextParams() {
		// A fresh four-entry map is built on each call; a field left unset still appears as a key
		// with a null value.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("requestId", getRequestId());
		paramMap.put("signedData", getSignedData());
		paramMap.put("toSign", getToSign());
		paramMap.put("opType", getOpType());
		return paramMap;
	}

	@Override
	public Class<SignGwSignatureVerifyResponse> getResponseClass() {
		return SignGwSignatureVerifyResponse.class;
	}

	@Override
	public void check() throws ApiException {

	}
}
