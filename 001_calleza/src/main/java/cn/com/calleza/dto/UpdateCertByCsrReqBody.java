/*
 * Request body for updating a certificate from a CSR, holding certSn, csr, templateId and
 * extendsion strings. toBytes encodes their bytes in declaration order.
 */
package cn.com.calleza.dto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class UpdateCertByCsrReqBody implements ByteEncode{
	
	private String certSn;
	private String csr;
	private String templateId;
	private String extendsion;
	public String getCertSn() {
		return certSn;
	}
	public void setCertSn(String certSn) {
		this.certSn = certSn;
	}
	public String getCsr() {
		return csr;
	}
	public void setCsr(String csr) {
		this.csr = csr;
	}
	public String getTemplateId() {
		return templateId;
	}
	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
	public String getExtendsion() {
		return extendsion;
	}
	public void setExtendsion(String extendsion) {
		this.extendsion = extendsion;
	}
	@Override
	public byte[] toBytes() throws IOException {
		// The fields are only checked for null, so null and "" both add zero bytes and whitespace
		// is written as is. For example, "A1", "X", null, null yields the three bytes of "A1X".
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(certSn == null ? "".getBytes() :certSn.getBytes());
		baos.write(csr == null ? "".getBytes() : csr.getBytes());
		baos.write(templateId == null ? "".getBytes() : templateId.getBytes());
		baos.write(extendsion == null ? "".getBytes() : extendsion.getBytes());
		return baos.toByteArray();
	}
	
	

}
