/*
 * Holds an asymmetric encryption request made of an optional label and the data to encrypt.
 * toBytes joins the label and then the plaintext with no separator, dropping either one that
 * StringUtils.isEmpty reports empty.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AsymEncryptReqBody implements ByteEncode{

    /// 标签
    private String caName;

    /// 必填  待加密的数据
    private String plaintextData;

    public String getCaName() {
        return caName;
    }

    public void setCaName(String caName) {
        this.caName = caName;
    }

    public String getPlaintextData() {
        return plaintextData;
    }

    public void setPlaintextData(String plaintextData) {
        this.plaintextData = plaintextData;
    }

    /**
     * The strings are encoded with the platform default charset, so the same text can give
     * different bytes on machines whose defaults differ.
     */
    @Override
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(StringUtils.isEmpty(caName) ? "".getBytes() : caName.getBytes());
        baos.write(StringUtils.isEmpty(plaintextData) ? "".getBytes() : plaintextData.getBytes());

        return baos.toByteArray();
    }
}
