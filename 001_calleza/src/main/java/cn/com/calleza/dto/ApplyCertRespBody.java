/*
 * Holds the certificates returned for an application: a signing certificate, an encryption
 * certificate and a key. It has a toBytes method but does not implement ByteEncode, so it cannot
 * be passed where that interface is expected.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ApplyCertRespBody {

    /// 签名证书
    private String signCert;

    /// 加密证书
    private String encCert;

    /// 单证书加密密钥
    private String encKey;


    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public String getEncCert() {
        return encCert;
    }

    public void setEncCert(String encCert) {
        this.encCert = encCert;
    }

    public String getEncKey() {
        return encKey;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    /**
     * signCert must be set before this is called, because it is written without a null check; the
     * other two fields are skipped when reported empty.
     */
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(signCert.getBytes());
        baos.write(StringUtils.isEmpty(encCert) ? "".getBytes() : encCert.getBytes());
        baos.write(StringUtils.isEmpty(encKey) ? "".getBytes() : encKey.getBytes());

        return baos.toByteArray();
    }
}
