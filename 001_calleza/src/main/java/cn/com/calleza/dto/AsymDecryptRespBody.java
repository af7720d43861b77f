/*
 * Holds the plaintext returned from a decryption. toBytes yields the plaintext's bytes in the
 * platform default charset, or an empty array when StringUtils.isEmpty reports the plaintext
 * empty.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AsymDecryptRespBody implements ByteEncode{

    /// 解密后的原数据
    private String plaintextData;

    public String getPlaintextData() {
        return plaintextData;
    }

    public void setPlaintextData(String plaintextData) {
        this.plaintextData = plaintextData;
    }

    @Override
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(StringUtils.isEmpty(plaintextData) ? "".getBytes() : plaintextData.getBytes());

        return baos.toByteArray();
    }
}
