/*
 * Holds a request to change a certificate's state: the certificate id, an operation code, remarks
 * and extension data. toBytes writes them in that order with no separators, writing the code as
 * its decimal text.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ManageCertStateReqBody implements ByteEncode {

    /// 证书Id    必填
    private String certSn;

    /// 操作码  必填  0： 冻结证书  1： 解冻证书  2：挂失证书 3：解挂证书 4：注销证书
    private int operate;

    /// 备注
    private String remarks;

    /// 扩展数据
    private String extendsion;

    public String getCertSn() {
        return certSn;
    }

    public void setCertSn(String certSn) {
        this.certSn = certSn;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getExtendsion() {
        return extendsion;
    }

    public void setExtendsion(String extendsion) {
        this.extendsion = extendsion;
    }

    /**
     * operate is a primitive int, so it is always written and is 0 when never set; the strings are
     * skipped when StringUtils.isEmpty reports them empty. For example, certSn "S1" and operate 2,
     * with remarks and extendsion reported empty, give the bytes of "S12".
     */
    @Override
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(StringUtils.isEmpty(certSn) ? "".getBytes() : certSn.getBytes());
        baos.write(String.valueOf(operate).getBytes());
        baos.write(StringUtils.isEmpty(remarks) ? "".getBytes() : remarks.getBytes());
        baos.write(StringUtils.isEmpty(extendsion) ? "".getBytes() : extendsion.getBytes());

        return baos.toByteArray();
    }
}
