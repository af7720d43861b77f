/*
 * Builds a certificate enrollment request for a person. Identity fields, the text to sign and an
 * application business id are set through setters, and getTextParams flattens them into string
 * form fields. The two boolean flags are rendered as "true" or "false". entityType starts as
 * "Personal" and both flags start as false, so a caller that sets only the identity fields still
 * sends every key.
 */
package cn.com.torromex.api.data.request.senceCert;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.senceCert.SenceCertEnrollResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

public class SenceCertEnrollRequest extends DefaultSccaRequest<SenceCertEnrollResponse> {
	/**
	 * 外部业务用户ID
	 */
	private String entityId;
	/**
	 * 主体类型
	 */
	private String entityType = "Personal";
	/**
	 * 订阅用户的身份证号码
	 */
	private String personalIdNumber;

	/**
	 * 订阅用户的姓名
	 */
	private String personalName;

	/**
	 * 待签名的原文
	 */
	private String tosign;

	/**
	 * 应用业务ID
	 */
	private String appBizid;

	/**
	 * 是否生成时间戳
	 */
	private Boolean genTimeStamp = false;

	/**
	 * 是否回调
	 */
	private Boolean callBack = false;

	/**
	 * Returns the boxed Boolean, which getTextParams dereferences, so it must stay non-null.
	 */
	public Boolean isCallBack() {
		return callBack;
	}

	/**
	 * Passing null here makes getTextParams throw NullPointerException when it calls toString on
	 * the flag.
	 */
	public void setCallBack(Boolean callBack) {
		this.callBack = callBack;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getPersonalIdNumber() {
		return personalIdNumber;
	}

	public void setPersonalIdNumber(String personalIdNumber) {
		this.personalIdNumber = personalIdNumber;
	}

	public String getPersonalName() {
		return personalName;
	}

	public void setPersonalName(String personalName) {
		this.personalName = personalName;
	}

	public String getTosign() {
		return tosign;
	}

	public void setTosign(String tosign) {
		this.tosign = tosign;
	}

	public String getAppBizid() {
		return appBizid;
	}

	public void setAppBizid(String appBizid) {
		this.appBizid = appBizid;
	}

	public Boolean isGenTimeStamp() {
		return genTimeStamp;
	}

	/**
	 * The same non-null rule as setCallBack applies, since getTextParams calls toString on this
	 * flag too.
	 */
	public void setGenTimeStamp(Boolean genTimeStamp) {
		this.genTimeStamp = genTimeStamp;
	}

	@Override
	public String getEndpoint() {
		return "/sence-certificate-service/api/senceCert/open/certEnroll";
	}

	@Override
	public Map<String, String> getTextParams() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("entityId", getEntityId());
		paramsMap.put("entityType", getEntityType());
		paramsMap.put("personalIdNumber", getPersonalIdNumber());
		paramsMap.put("personalName", getPersonalName());
		paramsMap.put("tosign", getTosign());
		paramsMap.put("appBizid", getAppBizid());
		// Boolean.toString yields "true" or "false"; with the default false this sends
		// genTimeStamp=false.
		paramsMap.put("genTimeStamp", isGenTimeStamp().toString());
		// The wire key is lowercase "callback" while the field and its accessors use callBack, so
		// renaming one does not rename the other.
		paramsMap.put("callback", isCallBack().toString());
		return paramsMap;
	}

	@Override
	public Class<SenceCertEnrollResponse> getResponseClass() {
		return SenceCertEnrollResponse.class;
	}

	@Override
	public void check() throws ApiException {

	}

}
