/*
 * Server user record implementing UserInfo, holding a domain name, a company and contact details
 * plus a userType. Callers fill the fields through setters and then call toBytes, which flattens
 * them into one byte array. The order of the writes in toBytes fixes the byte layout.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ServerInfo implements UserInfo{
	
	/**
	 * Starts as "3" and has no setter in this class, so every instance writes this value first
	 * unless the field is changed here.
	 */
	private String userType="3";
	private String domainName;
	private String companyName;
	private String connectName;
	private String connectPhone;
	private String connectEmail;
	private String connectAddress;
	public String getDomainName() {
		return domainName;
	}
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getConnectName() {
		return connectName;
	}
	public void setConnectName(String connectName) {
		this.connectName = connectName;
	}
	public String getConnectPhone() {
		return connectPhone;
	}
	public void setConnectPhone(String connectPhone) {
		this.connectPhone = connectPhone;
	}
	public String getConnectEmail() {
		return connectEmail;
	}
	public void setConnectEmail(String connectEmail) {
		this.connectEmail = connectEmail;
	}
	public String getConnectAddress() {
		return connectAddress;
	}
	public void setConnectAddress(String connectAddress) {
		this.connectAddress = connectAddress;
	}
	public String getUserType() {
		return userType;
	}
	
	/**
	 * Concatenates userType, domainName, companyName, connectName, connectPhone, connectEmail and
	 * connectAddress with no separators. The first five are checked for null and the last two
	 * through StringUtils.isEmpty, and a field left out adds no bytes.
	 */
	@Override
	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(userType == null? "".getBytes():userType.getBytes());
		baos.write(domainName == null? "".getBytes() : domainName.getBytes());
		baos.write(companyName == null? "".getBytes() : companyName.getBytes());
		baos.write(connectName == null? "".getBytes() : connectName.getBytes());
		baos.write(connectPhone == null? "".getBytes(): connectPhone.getBytes());
		baos.write(StringUtils.isEmpty(connectEmail)? "".getBytes() : connectEmail.getBytes());
		baos.write(StringUtils.isEmpty(connectAddress)? "".getBytes(): connectAddress.getBytes());
		return baos.toByteArray();
	}
}
