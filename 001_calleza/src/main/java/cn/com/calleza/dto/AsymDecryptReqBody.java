/*
 * Holds an asymmetric decryption request made of an optional label and the ciphertext. toBytes
 * writes the label and then the ciphertext with no separator, and skips each one that
 * StringUtils.isEmpty reports empty.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AsymDecryptReqBody implements ByteEncode {

    /// 标签
    private String caName;
    /// 必填  密文数据
    private String cipherData;

    public String getCaName() {
        return caName;
    }

    public void setCaName(String caName) {
        this.caName = caName;
    }

    public String getCipherData() {
        return cipherData;
    }

    public void setCipherData(String cipherData) {
        this.cipherData = cipherData;
    }

    /**
     * For example, caName "k1" and cipherData "AB" give the bytes of "k1AB"; with caName reported
     * empty, the result is just the bytes of "AB".
     */
    @Override
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(StringUtils.isEmpty(caName) ? "".getBytes() : caName.getBytes());
        baos.write(StringUtils.isEmpty(cipherData) ? "".getBytes() : cipherData.getBytes());

        return baos.toByteArray();
    }
}
