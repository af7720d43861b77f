/*
 * Response body for a proxy CSR application that carries a CSR, a private key and an encryption
 * key string. toBytes concatenates them in that order for byte-level encoding.
 */
package cn.com.calleza.dto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;

public class ProxyApplyCsrRespBody implements ByteEncode{
	
	private String csr;
	private String privateKey;
	private String encKey;
	
	public String getCsr() {
		return csr;
	}
	public void setCsr(String csr) {
		this.csr = csr;
	}
	public String getPrivateKey() {
		return privateKey;
	}
	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}
	public String getEncKey() {
		return encKey;
	}
	public void setEncKey(String encKey) {
		this.encKey = encKey;
	}
	@Override
	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Commons Lang isEmpty is true for both null and "". Either case appends nothing, so
		// getBytes is never called on a null field.
		baos.write(StringUtils.isEmpty(csr)? "".getBytes(): csr.getBytes());
		baos.write(StringUtils.isEmpty(privateKey)? "".getBytes():privateKey.getBytes());
		baos.write(StringUtils.isEmpty(encKey)? "".getBytes():encKey.getBytes());
		return baos.toByteArray();
	}

}
