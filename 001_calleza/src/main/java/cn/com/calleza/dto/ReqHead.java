/*
 * Request header holding transitionId, random, commandCode, platformId and signatureAlg as
 * strings, and flattening them into one byte array with toBytes. It does not implement ByteEncode,
 * though its toBytes has the same shape.
 */
package cn.com.calleza.dto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ReqHead {
	private String transitionId;
	private String random;
	private String commandCode;
	private String platformId;
	private String signatureAlg;
	
	public String getTransitionId() {
		return transitionId;
	}
	public void setTransitionId(String transitionId) {
		this.transitionId = transitionId;
	}
	 
	 
	public String getRandom() {
		return random;
	}
	public void setRandom(String random) {
		this.random = random;
	}
	public String getCommandCode() {
		return commandCode;
	}
	public void setCommandCode(String commandCode) {
		this.commandCode = commandCode;
	}
	 
	public String getSignatureAlg() {
		return signatureAlg;
	}
	public void setSignatureAlg(String signatureAlg) {
		this.signatureAlg = signatureAlg;
	}

	public String getPlatformId() {
		return platformId;
	}
	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}
	/**
	 * Appends the fields in the fixed order transitionId, random, commandCode, platformId,
	 * signatureAlg, and a null field adds nothing. For example, "01", "ab", null, "P", null give
	 * the five bytes of "01abP". Because there are no delimiters, changing this order changes the
	 * output.
	 */
	public byte[] toBytes() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(transitionId == null ? "".getBytes() : transitionId.getBytes());
		baos.write(random == null ? "".getBytes() : random.getBytes());
		baos.write(commandCode == null ? "".getBytes() : commandCode.getBytes());
		baos.write(platformId == null ? "".getBytes() : platformId.getBytes());
		baos.write(signatureAlg == null ? "".getBytes(): signatureAlg.getBytes());
		
		return baos.toByteArray();
	}
}
