/*
 * Request body for a signature, made of a caName, the inData to sign and a signAlg. toBytes
 * serializes them as their bytes in that order.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SignatureReqBody implements ByteEncode {
	
	private String caName;
	private String inData;
	private String signAlg;
	public String getCaName() {
		return caName;
	}
	public void setCaName(String caName) {
		this.caName = caName;
	}
	public String getInData() {
		return inData;
	}
	public void setInData(String inData) {
		this.inData = inData;
	}
	public String getSignAlg() {
		return signAlg;
	}
	public void setSignAlg(String signAlg) {
		this.signAlg = signAlg;
	}
	@Override
	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Each field passes StringUtils.isEmpty first, so an empty field adds no bytes while the
		// remaining fields still follow in order.
		baos.write(StringUtils.isEmpty(caName)? "".getBytes() : caName.getBytes());
		baos.write(StringUtils.isEmpty(inData)? "".getBytes() : inData.getBytes());
		baos.write(StringUtils.isEmpty(signAlg)? "".getBytes() : signAlg.getBytes());
		return baos.toByteArray();
	}

}
