/*
 * Signs an uploaded PDF under a stored signature configuration. Four text fields go out through
 * getTextParams, and the document itself goes through getFiles because the class also implements
 * SccaFileUploadRequest. The reply type is declared as a List of SignatureSignPdfResponse.
 */
package cn.com.torromex.api.data.request.signature;

import cn.com.torromex.api.DefaultSccaRequest;
import cn.com.torromex.api.SccaFileUploadRequest;
import cn.com.torromex.api.data.response.signature.SignatureSignPdfResponse;
import cn.com.torromex.api.dto.FileItem;
import cn.com.torromex.api.error.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 指定签名配置对PDF文档进行签名。
 */
public class SignatureSignPdfRequest extends DefaultSccaRequest<List<SignatureSignPdfResponse>>
		implements SccaFileUploadRequest<List<SignatureSignPdfResponse>> {
	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 签名配置key
	 */
	private String configKey;
	/**
	 * PDF签名参数
	 */
	private String signParams;
	/**
	 * 云证书密码
	 */
	private String cloudCertPass;
	/**
	 * pdf文件
	 */
	private FileItem pdfFile;

	/**
	 * The FileItem set here is the only file part this request carries.
	 */
	public FileItem getPdfFile() {
		return pdfFile;
	}

	public void setPdfFile(FileItem pdfFile) {
		this.pdfFile = pdfFile;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getConfigKey() {
		return configKey;
	}

	public void setConfigKey(String configKey) {
		this.configKey = configKey;
	}

	public String getSignParams() {
		return signParams;
	}

	public void setSignParams(String signParams) {
		this.signParams = signParams;
	}

	public String getCloudCertPass() {
		return cloudCertPass;
	}

	public void setCloudCertPass(String cloudCertPass) {
		this.cloudCertPass = cloudCertPass;
	}

	/**
	 * Text fields and file parts are kept in two separate maps, and the key pdfFile appears only
	 * in this one.
	 */
	@Override
	public Map<String, FileItem> getFiles() {
		// The single part is keyed "pdfFile". An unset file is put in as a null value rather than
		// being left out.
		Map<String, FileItem> fileMap = new HashMap<String, FileItem>();
		fileMap.put("pdfFile", getPdfFile());
		return fileMap;
	}

	@Override
	public String getEndpoint() {
		return "/signature-server/api/open/signature/signPdf";
	}

	@Override
	public Map<String, String> getTextParams() {
		// cloudCertPass is sent as a plain text field next to the other three, while the PDF bytes
		// stay out of this map and go only through getFiles.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", getUserId());
		params.put("configKey", getConfigKey());
		params.put("signParams", getSignParams());
		params.put("cloudCertPass", getCloudCertPass());
		return params;
	}

	@Override
	public Class<List<SignatureSignPdfResponse>> getResponseClass() {
		return null;
	}

	@Override
	public void check() throws ApiException {

	}

}
