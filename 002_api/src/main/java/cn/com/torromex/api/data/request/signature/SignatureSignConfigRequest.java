package cn.com.torromex.api.data.request.signature;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.data.response.signature.SignatureSignConfigResponse;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 签名配置
 */
public class SignatureSignConfigRequest extends DefaultSccaRequest<SignatureSignConfigResponse> {
	/**
	 * 应用内用户ID
	 */
	private String userId;
	/**
	 * 配置标识
	 */
	private String configKey;
	/**
	 * 密钥类型
	 */
	private String keypairType;
	/**
	 * 证书序列号
	 */
	private String certSn;
	/**
	 * 签名类型
	 */
	private String signType;
	/**
	 * 签名具体参数
	 */
	private String signParam;
	/**
	 * 签章图片
	 */
	private String sealImg;
	/**
	 * 印章类型
	 */
	private String sealType;
	/**
	 * 签名模板
	 */
	private String signTemplate;

	/**
	 * Getter for property 'userId'.
	 *
	 * @return Value for property 'userId'.
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Setter for property 'userId'.
	 *
	 * @param userId Value to set for property 'userId'.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Getter for property 'configKey'.
	 *
	 * @return Value for property 'configKey'.
	 */
	public String getConfigKey() {
		return configKey;
	}

	/**
	 * Setter for property 'configKey'.
	 *
	 * @param configKey Value to set for property 'configKey'.
	 */
	public void setConfigKey(String configKey) {
		this.configKey = configKey;
	}

	/**
	 * Getter for property 'keypairType'.
	 *
	 * @return Value for property 'keypairType'.
	 */
	public String getKeypairType() {
		return keypairType;
	}

	/**
	 * Setter for property 'keypairType'.
	 *
	 * @param keypairType Value to set for property 'keypairType'.
	 */
	public void setKeypairType(String keypairType) {
		this.keypairType = keypairType;
	}

	/**
	 * Getter for property 'certSn'.
	 *
	 * @return Value for property 'certSn'.
	 */
	public String getCertSn() {
		return certSn;
	}

	/**
	 * Setter for property 'certSn'.
	 *
	 * @param certSn Value to set for property 'certSn'.
	 */
	public void setCertSn(String certSn) {
		this.certSn = certSn;
	}

	/**
	 * Getter for property 'signType'.
	 *
	 * @return Value for property 'signType'.
	 */
	public String getSignType() {
		return signType;
	}

	/**
	 * Setter for property 'signType'.
	 *
	 * @param signType Value to set for property 'signType'.
	 */
	public void setSignType(String signType) {
		this.signType = signType;
	}

	/**
	 * Getter for property 'signParam'.
	 *
	 * @return Value for property 'signParam'.
	 */
	public String getSignParam() {
		return signParam;
	}

	/**
	 * Setter for property 'signParam'.
	 *
	 * @param signParam Value to set for property 'signParam'.
	 */
	public void setSignParam(String signParam) {
		this.signParam = signParam;
	}

	/**
	 * Getter for property 'sealImg'.
	 *
	 * @return Value for property 'sealImg'.
	 */
	public String getSealImg() {
		return sealImg;
	}

	/**
	 * Setter for property 'sealImg'.
	 *
	 * @param sealImg Value to set for property 'sealImg'.
	 */
	public void setSealImg(String sealImg) {
		this.sealImg = sealImg;
	}

	/**
	 * Getter for property 'sealType'.
	 *
	 * @return Value for property 'sealType'.
	 */
	public String getSealType() {
		return sealType;
	}

	/**
	 * Setter for property 'sealType'.
	 *
	 * @param sealType Value to set for property 'sealType'.
	 */
	public void setSealType(String sealType) {
		this.sealType = sealType;
	}

	/**
	 * Getter for property 'signTemplate'.
	 *
	 * @return Value for property 'signTemplate'.
	 */
	public String getSignTemplate() {
		return signTemplate;
	}

	/**
	 * Setter for property 'signTemplate'.
	 *
	 * @param signTemplate Value to set for property 'signTemplate'.
	 */
	public void setSignTemplate(String signTemplate) {
		this.signTemplate = signTemplate;
	}

	/**
	 * The configuration is sent with userId and configKey. SignatureSignPdfRequest sends the same
	 * two keys when it signs a PDF.
	 */
	@Override
	public String getEndpoint() {
		return "/signature-server/api/open/signature/userSignConfig";
	}

	@Override
	public Map<String, String> getTextParams() {
		// All nine fields go as text parameters, sealImg included, since this request has no file
		// part. Keys match the property names exactly, and a field never set is put in as a null
		// value.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", getUserId());
		params.put("configKey", getConfigKey());
		params.put("keypairType", getKeypairType());
		params.put("certSn", getCertSn());
		params.put("signType", getSignType());
		params.put("signParam", getSignParam());
		params.put("sealImg", getSealImg());
		params.put("sealType", getSealType());
		params.put("signTemplate", getSignTemplate());
		return params;
	}

	@Override
	public Class<SignatureSignConfigResponse> getResponseClass() {
		return SignatureSignConfigResponse.class;
	}

	@Override
	public void check() throws ApiException {

	}
}
