/*
 * Holds an exported public key: its label, the hexadecimal key data, the algorithm name and the
 * key length, all as strings. toBytes writes them in that order with no separator and leaves out
 * any field StringUtils.isEmpty reports empty.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExportPubKeyRespBody implements ByteEncode {

    /// 失败填空，成功返回标签
    private String caName;

    /// 公钥数据十六进制表示
    private String publicKey;

    /// 算法 SM2|RSA
    private String alg;

    /// 公钥长度：1024|2048
    private String keySize;

    public String getCaName() {
        return caName;
    }

    public void setCaName(String caName) {
        this.caName = caName;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getAlg() {
        return alg;
    }

    public void setAlg(String alg) {
        this.alg = alg;
    }

    public void setKeySize(String keySize) {
        this.keySize = keySize;
    }

    /**
     * With alg "RSA" and keySize "2048", and the label and key reported empty, the output is the
     * bytes of "RSA2048"; nothing in the output marks where one field ends.
     */
    @Override
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(StringUtils.isEmpty(caName) ? "".getBytes() : caName.getBytes());
        baos.write(StringUtils.isEmpty(publicKey) ? "".getBytes() : publicKey.getBytes());
        baos.write(StringUtils.isEmpty(alg) ? "".getBytes() : alg.getBytes());
        baos.write(StringUtils.isEmpty(keySize) ? "".getBytes() : keySize.getBytes());

        return baos.toByteArray();
    }
}
