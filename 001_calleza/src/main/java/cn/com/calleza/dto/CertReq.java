/*
 * Holds a certificate query: a type code, kept as a String, and an Integer id that names either a
 * certificate or a public key.
 */
package cn.com.calleza.dto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CertReq implements ByteEncode {

    /// 证书类型 1： UserCert(结构体CaCertInfoData ),2：SubjectPublicKeyInfo(结构体SubjectPublicKeyInfoData)  ,3：CaCertIdInfoData 证书Id（支持全证书) 4：公钥（支持全公钥），5：  支持部分公钥 6: 支持单位组织结构证书（出参：PKCS7编码的二进制数据）,7：通过ID获取单位结构证书请求（CaCertIdInfoData）

    private String certType;
    /// 证书查询ID  证书Id或者公钥Id
    private Integer id;

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    /**
     * id is an Integer, so it stays null until setId is called, and unboxing it while null would
     * throw.
     */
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
