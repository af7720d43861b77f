/*
 * Carries a certificate application made from a CSR: user information, the base64 CSR, a template
 * id and extension data. toBytes writes these back to back in that fixed order with no separators
 * or lengths, so the order of the writes alone defines the byte layout.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ApplyCertByCsrReqBody implements ByteEncode{

    /// 用户信息  必填
    private UserInfo userInfo;

    /// 证书请求base64 编码   必填
    private String csr;

    /// 模板Id  必填
    private String templateId;

    ///扩展数据
    private String extendsion;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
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

    /**
     * A null userInfo, csr or extendsion adds no bytes, and templateId is skipped when
     * StringUtils.isEmpty reports it empty. userInfo contributes its own toBytes output, and the
     * strings are encoded in the platform default charset.
     */
    @Override
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(userInfo == null ? "".getBytes() : userInfo.toBytes());
        baos.write(csr == null ? "".getBytes() : csr.getBytes());
        baos.write(StringUtils.isEmpty(templateId) ? "".getBytes() : templateId.getBytes());
        baos.write(extendsion == null ? "".getBytes() : extendsion.getBytes());

        return baos.toByteArray();
    }
}
