/*
 * Response body holding one signatureValue string. toBytes returns its platform-charset bytes, or
 * an empty array when StringUtils.isEmpty reports it as empty.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SignatureRespBody implements ByteEncode {
	
	private String signatureValue;

	public String getSignatureValue() {
		return signatureValue;
	}

	public void setSignatureValue(String signatureValue) {
		this.signatureValue = signatureValue;
	}

	@Override
	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// With only one field, the output is exactly this string's bytes.
		baos.write(StringUtils.isEmpty(signatureValue)? "".getBytes() : signatureValue.getBytes());
		return baos.toByteArray();
	}
}
