/*
 * Carries an ID card image, as a base64 string, plus a caller-side request number to an OCR
 * endpoint. Both are exposed as form fields from getTextParams, and IdCardOcrResponse is named as
 * the reply type.
 */
package cn.com.torromex.api.data.request.realnameauth;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.realnameauth.IdCardOcrResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

public class IdCardOcrRequest extends DefaultSccaRequest<IdCardOcrResponse> {

	/**
	 * 外部系统的请求流水号
	 */
	private String requestId;
	/**
	 * 身份证照片的base64字符串
	 */
	private String idCardImg;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getIdCardImg() {
		return idCardImg;
	}

	public void setIdCardImg(String idCardImg) {
		this.idCardImg = idCardImg;
	}

	@Override
	public String getEndpoint() {
		return "/scca-ocr-server/ocr/idCardOcr";
	}

	@Override
	public Map<String, String> getTextParams() {
		// Both values go in as text form fields, so the image travels as its base64 string rather
		// than as a file part. A field that was never set is kept as a null map value.
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestId", getRequestId());
		params.put("idCardImg", getIdCardImg());
		return params;
	}

	@Override
	public Class<IdCardOcrResponse> getResponseClass() {
		return IdCardOcrResponse.class;
	}

	@Override
	public void check() throws ApiException {

	}

}
