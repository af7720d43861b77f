/*
 * Holds the ciphertext returned from an encryption. toBytes returns its bytes in the platform
 * default charset, or an empty array when StringUtils.isEmpty reports the ciphertext empty.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AsymEncryptRespBody implements ByteEncode {

    /// 加密后的密文
    private String cipherData;

    public String getCipherData() {
        return cipherData;
    }

    public void setCipherData(String cipherData) {
        this.cipherData = cipherData;
    }

    @Override
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(StringUtils.isEmpty(cipherData) ? "".getBytes() : cipherData.getBytes());

        return baos.toByteArray();
    }
}
