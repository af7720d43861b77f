/*
 * Response header with transitionId, resultCode and resultMsg strings. toBytes joins them in that
 * order into one byte array without delimiters.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RespHead {
	
	private String transitionId;
	private String resultCode;
	private String resultMsg;
	public String getTransitionId() {
		return transitionId;
	}
	public void setTransitionId(String transitionId) {
		this.transitionId = transitionId;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getResultMsg() {
		return resultMsg;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
	
	public byte[] toBytes() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(transitionId == null ? "".getBytes() : transitionId.getBytes());
		baos.write(resultCode == null ? "".getBytes() : resultCode.getBytes());
		// Only resultMsg goes through StringUtils.isEmpty. The other two fields are checked only
		// for null before getBytes, which uses the platform default charset.
		baos.write(StringUtils.isEmpty(resultMsg)? "".getBytes() : resultMsg.getBytes());
		return baos.toByteArray();
	}
}
