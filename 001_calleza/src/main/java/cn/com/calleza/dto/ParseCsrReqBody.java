/*
 * Holds the base64 CSR of a parse request and encodes it for signing as the string's bytes in the
 * platform default charset.
 */
package cn.com.calleza.dto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ParseCsrReqBody implements ByteEncode {

    /// 证书请求base64 编码   必填
    private String csr;

    public String getCsr() {
        return csr;
    }

    public void setCsr(String csr) {
        this.csr = csr;
    }

    @Override
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // A null csr adds nothing.
        baos.write(csr == null ? "".getBytes() : csr.getBytes());

        return baos.toByteArray();
    }
}
