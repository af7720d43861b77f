package cn.com.calleza.dto;

/**
 * Request twin of RespMessage: the head, a body of type T and signatureValue.
 */
public class ReqMessage<T> {

	private ReqHead reqHead;
	private T reqBody;
	private String signatureValue;

	public ReqHead getReqHead() {
		return reqHead;
	}
	public void setReqHead(ReqHead reqHead) {
		this.reqHead = reqHead;
	}
	public T getReqBody() {
		return reqBody;
	}
	public void setReqBody(T reqBody) {
		this.reqBody = reqBody;
	}
	public String getSignatureValue() {
		return signatureValue;
	}
	public void setSignatureValue(String signatureValue) {
		this.signatureValue = signatureValue;
	}
}
