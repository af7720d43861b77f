/*
 * Request body for a proxy CSR application, made of a Subject, an algType and a keySize. toBytes
 * writes the subject's own encoding and then the two strings, with no separators between them.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ProxyApplyCsrReqBody implements ByteEncode{
	
	private Subject subject;
	
	private String algType;
	
	private String keySize;
	
	public Subject getSubject() {
		return subject;
	}
	public void setSubject(Subject subject) {
		this.subject = subject;
	}
	public String getAlgType() {
		return algType;
	}
	public void setAlgType(String algType) {
		this.algType = algType;
	}
	public String getKeySize() {
		return keySize;
	}
	public void setKeySize(String keySize) {
		this.keySize = keySize;
	}
	@Override
	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// A null subject adds no bytes. Otherwise its encoding is placed here as is, so this
		// output changes whenever Subject.toBytes changes.
		baos.write(subject == null ? "".getBytes() : subject.toBytes());
		baos.write(StringUtils.isEmpty(algType) ? "".getBytes() : algType.getBytes());
		baos.write(keySize == null ? "".getBytes() : keySize.getBytes());
		return baos.toByteArray();
	}
	
	

}
