/*
 * Carries a certificate application built from a public key: user information, the base64 public
 * key info, the subject, a template id and extension data. The nested UserInfo and Subject objects
 * encode themselves through their own toBytes, and toBytes joins everything in field order with no
 * delimiter.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ApplyCertByPublicKeyReqBody implements ByteEncode {

    /// 必填  用户信息：可选择企业、个人、设备
    private UserInfo userInfo;
    /// 必填    用户公钥信息序列化base64 编码
    private String subjectPublicKeyInfo;
    /// 必填  申请证书主题信息:企业、个人、设备
    private Subject subject;
    /// 必填  申请证书模板ID
    private String templateId;
    /// 扩展信息  json格式数据
    private String extendsion;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getSubjectPublicKeyInfo() {
        return subjectPublicKeyInfo;
    }

    public void setSubjectPublicKeyInfo(String subjectPublicKeyInfo) {
        this.subjectPublicKeyInfo = subjectPublicKeyInfo;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public String getExtendsion() {
        return extendsion;
    }

    public void setExtendsion(String extendsion) {
        this.extendsion = extendsion;
    }

    /**
     * The write order is userInfo, subjectPublicKeyInfo, subject, templateId, extendsion, and
     * moving a write changes the output bytes. The two objects are skipped only when null, and the
     * three strings whenever StringUtils.isEmpty reports them empty. For example, with null
     * userInfo and subject, subjectPublicKeyInfo reported empty, templateId "T1" and extendsion
     * "{}", the result is the bytes of "T1{}".
     */
    @Override
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(userInfo == null ? "".getBytes() : userInfo.toBytes());
        baos.write(StringUtils.isEmpty(subjectPublicKeyInfo) ? "".getBytes() : subjectPublicKeyInfo.getBytes());
        baos.write(subject == null ? "".getBytes() : subject.toBytes());
        baos.write(StringUtils.isEmpty(templateId) ? "".getBytes() : templateId.getBytes());
        baos.write(StringUtils.isEmpty(extendsion) ? "".getBytes() : extendsion.getBytes());

        return baos.toByteArray();
    }
}
