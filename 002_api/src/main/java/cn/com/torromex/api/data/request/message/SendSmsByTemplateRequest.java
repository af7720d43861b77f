/*
 * Describes one SMS send by template. Three string fields set through setters are returned by
 * getTextParams as form fields keyed exactly as the field names. A fixed endpoint path goes with
 * them, and SendSmsByTemplateResponse is named as the type the reply is read into.
 */
package cn.com.torromex.api.data.request.message;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.message.SendSmsByTemplateResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

public class SendSmsByTemplateRequest extends DefaultSccaRequest<SendSmsByTemplateResponse> {
	/**
	 * 模板号
	 */
	private String templeteId;
	/**
	 * 手机号列表
	 */
	private String phoneNumberList;
	/**
	 * 短信模板参数
	 */
	private String templeteParams;

	public String getTempleteId() {
		return templeteId;
	}

	public void setTempleteId(String templeteId) {
		this.templeteId = templeteId;
	}

	public String getPhoneNumberList() {
		return phoneNumberList;
	}

	public void setPhoneNumberList(String phoneNumberList) {
		this.phoneNumberList = phoneNumberList;
	}

	public String getTempleteParams() {
		return templeteParams;
	}

	public void setTempleteParams(String templeteParams) {
		this.templeteParams = templeteParams;
	}

	@Override
	public String getEndpoint() {
		// The path is a constant of this class and does not depend on any field value.
		return "/message-app-service/api/messageApp/sms/sendSmsByTemplete";
	}

	@Override
	public Map<String, String> getTextParams() {
		// A new map is built on every call, so setter changes made after an earlier call appear
		// the next time it is called. Unset fields are stored as null values, which HashMap
		// permits.
		Map<String, String> params = new HashMap<String, String>();
		params.put("templeteId", getTempleteId());
		params.put("phoneNumberList", getPhoneNumberList());
		params.put("templeteParams", getTempleteParams());
		return params;
	}

	@Override
	public Class<SendSmsByTemplateResponse> getResponseClass() {
		return SendSmsByTemplateResponse.class;
	}

	@Override
	public void check() throws ApiException {

	}

}
