/*
 * User information for an enterprise. userType is fixed at "2" with no setter, and toBytes writes
 * it first, then the company, tax, contact and address fields in declaration order with no
 * separators. Because it implements UserInfo, the request bodies embed this output through
 * userInfo.toBytes.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class EnterpriseInfo implements UserInfo {


    /**
     * No-arg constructor; every field except userType starts null and is filled only through the
     * setters.
     */
    public EnterpriseInfo() {
        super();
    }
    //2: 企业用户,3: 个人用户 ,4: 设备
    private String userType ="2";

    private String companyName; /// 必填  企业名称
    private String organizationCode;  ///  必填  组织机构代码
    private String taxationNum;  /// 税务登记号

    /// 联系人
    private String connectName;  /// 必填
    ///联系电话
    private String connectPhone; /// 必填
    ///联系邮箱
    private String connectEmail; /// 电子邮箱
    ///联系地址
    private String connectAddress;/// 机构地址


    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public String getTaxationNum() {
        return taxationNum;
    }

    public void setTaxationNum(String taxationNum) {
        this.taxationNum = taxationNum;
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

    /**
     * Returns the "2" fixed at declaration, since no setter can change it.
     */
    public String getUserType() {
        return userType;
    }

    /**
     * The four fields marked required (company name, organization code, contact name, contact
     * phone) are skipped only when null. Tax number, email and address are skipped whenever
     * StringUtils.isEmpty reports them empty. For example, companyName "C", organizationCode "O",
     * connectName "N" and connectPhone "P", with the optional three reported empty, give the bytes
     * of "2CONP".
     */
    @Override
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(userType == null ? "".getBytes() : userType.getBytes());
        baos.write(companyName == null ? "".getBytes() : companyName.getBytes());
        baos.write(organizationCode == null ? "".getBytes() : organizationCode.getBytes());
        baos.write(StringUtils.isEmpty(taxationNum) ? "".getBytes() : taxationNum.getBytes());
        baos.write(connectName == null ? "".getBytes() : connectName.getBytes());
        baos.write(connectPhone == null ? "".getBytes() : connectPhone.getBytes());
        baos.write(StringUtils.isEmpty(connectEmail) ? "".getBytes() : connectEmail.getBytes());
        baos.write(StringUtils.isEmpty(connectAddress) ? "".getBytes() : connectAddress.getBytes());

        return baos.toByteArray();
    }
}
