/*
 * Holds the fields read out of a CSR: the subject name parts (common name, country, province,
 * location, organization, unit), a key size, the key and signature algorithm types and the public
 * key. Each value is a public field that also has a getter and a setter. toBytes writes the nine
 * string fields back to back in that order.
 */
package cn.com.calleza.dto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ParseCsrRespBody implements ByteEncode {

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String commonName;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String country;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String province;

    /**
     * The field and its accessors use the spelling localtion, and renaming them changes the public
     * API.
     */
    public String getLocaltion() {
        return localtion;
    }

    public void setLocaltion(String localtion) {
        this.localtion = localtion;
    }

    public String localtion;

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String organization;

    public String getOrganizationUnit() {
        return organizationUnit;
    }

    public void setOrganizationUnit(String organizationUnit) {
        this.organizationUnit = organizationUnit;
    }

    public String organizationUnit;

    /**
     * keySize is a primitive int, so it reads 0 until it is set.
     */
    public int getKeySize() {
        return keySize;
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    public int keySize;

    public String getAlgType() {
        return algType;
    }

    public void setAlgType(String algType) {
        this.algType = algType;
    }

    /**
     * algType is written after the subject parts and before signatureAlgType in toBytes.
     */
    public String algType;

    public String getSignatureAlgType() {
        return signatureAlgType;
    }

    public void setSignatureAlgType(String signatureAlgType) {
        this.signatureAlgType = signatureAlgType;
    }

    public String signatureAlgType;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String publicKey;

    /**
     * Each string is skipped only when null, and an empty string adds nothing either way; the
     * default charset is used. For example, commonName "a", country "CN" and algType "RSA", with
     * the rest null, give the bytes of "aCNRSA".
     */
    @Override
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(commonName == null ? "".getBytes() : commonName.getBytes());
        baos.write(country == null ? "".getBytes() : country.getBytes());
        baos.write(province == null ? "".getBytes() : province.getBytes());
        baos.write(localtion == null ? "".getBytes() : localtion.getBytes());
        baos.write(organization == null ? "".getBytes() : organization.getBytes());
        baos.write(organizationUnit == null ? "".getBytes() : organizationUnit.getBytes());
        baos.write(algType == null ? "".getBytes() : algType.getBytes());
        baos.write(signatureAlgType == null ? "".getBytes() : signatureAlgType.getBytes());
        baos.write(publicKey == null ? "".getBytes() : publicKey.getBytes());

        return baos.toByteArray();
    }
}
