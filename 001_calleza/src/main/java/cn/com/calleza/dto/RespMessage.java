/*
 * Generic response envelope that pairs a RespHead, a body of type T and a signatureValue string.
 * It only stores these three parts and does no encoding itself.
 */
package cn.com.calleza.dto;

public class RespMessage<T> {

	private RespHead respHead;
	private T respBody;
	private String signatureValue;
	
	public RespHead getRespHead() {
		return respHead;
	}
	public void setRespHead(RespHead respHead) {
		this.respHead = respHead;
	}
	public T getRespBody() {
		return respBody;
	}
	public void setRespBody(T respBody) {
		this.respBody = respBody;
	}
	public String getSignatureValue() {
		return signatureValue;
	}
	public void setSignatureValue(String signatureValue) {
		this.signatureValue = signatureValue;
	}
}
