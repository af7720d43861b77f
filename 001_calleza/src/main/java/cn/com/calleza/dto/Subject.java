/*
 * Carries the parts of a certificate subject as plain properties and flattens them into one byte
 * run for signing. Locality and organization are lists, so one subject can hold several L and O
 * values, while the other four parts are single strings. toBytes reads the fields at call time, so
 * values set after it runs are not in its result.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 证书主题信息
 */
public class Subject {

    /// 通用名 CN
    private String commonName;
    /// 国家 C
    private String country;
    /// 地区 L
    private List<String> locality;
    /// 组织 O
    private List<String> organization;
    /// 部门 OU
    private String organizationUnit;
    /// 省份 ST
    private String stateOrProvince;

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<String> getLocality() {
        return locality;
    }

    /**
     * Keeps the caller's list itself, not a copy, as setOrganization also does, so later edits to
     * either list change what toBytes writes.
     */
    public void setLocality(List<String> locality) {
        this.locality = locality;
    }

    public List<String> getOrganization() {
        return organization;
    }

    public void setOrganization(List<String> organization) {
        this.organization = organization;
    }

    public String getOrganizationUnit() {
        return organizationUnit;
    }

    public void setOrganizationUnit(String organizationUnit) {
        this.organizationUnit = organizationUnit;
    }

    public String getStateOrProvince() {
        return stateOrProvince;
    }

    public void setStateOrProvince(String stateOrProvince) {
        this.stateOrProvince = stateOrProvince;
    }

    /**
     * Writes commonName, country, each locality, each organization, organizationUnit and
     * stateOrProvince back to back, the order in which Util.generateCSR adds them. Null or empty
     * fields add zero bytes.
     */
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // No separator goes between parts, and getBytes uses the platform default charset:
        // commonName AB, country CN and one locality HD give the bytes of ABCNHD, the same bytes
        // as commonName ABCN with an empty country.
        baos.write(StringUtils.isEmpty(commonName) ? "".getBytes() : commonName.getBytes());
        baos.write(StringUtils.isEmpty(country) ? "".getBytes() : country.getBytes());
        // A null list is skipped, and null or empty elements inside a list are skipped one by one.
        if (locality != null) {
            for (String l : locality) {
                baos.write(StringUtils.isEmpty(l) ? "".getBytes() : l.getBytes());
            }
        }
        if (organization != null) {
            for (String o : organization) {
                baos.write(StringUtils.isEmpty(o) ? "".getBytes() : o.getBytes());
            }
        }
        baos.write(StringUtils.isEmpty(organizationUnit) ? "".getBytes() : organizationUnit.getBytes());
        baos.write(StringUtils.isEmpty(stateOrProvince) ? "".getBytes() : stateOrProvince.getBytes());

        return baos.toByteArray();
    }
}
