/*
 * Holds a key import request: a label, the private key encrypted under a session key, and that
 * session key encrypted under a public key. toBytes joins them in that order and skips any that
 * StringUtils.isEmpty reports empty.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImportKeyReqBody implements ByteEncode {

    /// 标签
    private String caName;

    /// 非对称加密私钥使用会话密钥加密数据
    private String encryptedPriKey;


    /// 通过公钥加密会话密钥
    private String encryptedPubKey;

    public String getCaName() {
        return caName;
    }

    public void setCaName(String caName) {
        this.caName = caName;
    }

    public String getEncryptedPriKey() {
        return encryptedPriKey;
    }

    public void setEncryptedPriKey(String encryptedPriKey) {
        this.encryptedPriKey = encryptedPriKey;
    }

    public String getEncryptedPubKey() {
        return encryptedPubKey;
    }

    public void setEncryptedPubKey(String encryptedPubKey) {
        this.encryptedPubKey = encryptedPubKey;
    }

    /**
     * The encrypted values are written as the characters of their strings in the default charset,
     * without decoding them first. For example, caName "k", encryptedPriKey "AA" and
     * encryptedPubKey "BB" give the bytes of "kAABB".
     */
    @Override
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(StringUtils.isEmpty(caName) ? "".getBytes() : caName.getBytes());
        baos.write(StringUtils.isEmpty(encryptedPriKey) ? "".getBytes() : encryptedPriKey.getBytes());
        baos.write(StringUtils.isEmpty(encryptedPubKey) ? "".getBytes() : encryptedPubKey.getBytes());

        return baos.toByteArray();
    }
}
