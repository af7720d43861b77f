/*
 * Carries a templateUsage string and an Integer id for a template request through plain getters
 * and setters. It is typed as ByteEncode so it can be passed wherever encodable bodies are
 * expected.
 */
package cn.com.calleza.dto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TemplateReq implements ByteEncode {
	
	private String templateUsage;
	
	private Integer id;

	public String getTemplateUsage() {
		return templateUsage;
	}

	public void setTemplateUsage(String templateUsage) {
		this.templateUsage = templateUsage;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		return baos.toByteArray();
	}
	

}
