/*
 * Holds the certificate file string and pin returned for a proxy certificate application, and
 * encodes them for ByteEncode by appending the certFile bytes and then the pin bytes.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ProxyApplyCertRespBody implements ByteEncode{
	
	private String certFile;
	private String pin;
	
	public String getCertFile() {
		return certFile;
	}
	public void setCertFile(String certFile) {
		this.certFile = certFile;
	}
	public String getPin() {
		return pin;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	@Override
	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// When StringUtils.isEmpty reports a field as empty, that field adds no bytes. getBytes
		// uses the platform default charset.
		baos.write(StringUtils.isEmpty(certFile)? "".getBytes():certFile.getBytes());
		baos.write(StringUtils.isEmpty(pin)? "".getBytes():pin.getBytes());
		return baos.toByteArray();
	}
	
	

}
