/*
 * User information for a device. userType is fixed at "4" with no setter, and toBytes writes it
 * first, then the device id, manufacturer, device type, hardware version and firmware version back
 * to back. Because it implements UserInfo, the request bodies embed these bytes through their own
 * toBytes.
 */
package cn.com.calleza.dto;

import cn.com.calleza.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DeviceInfo implements UserInfo {

    /**
     * No-arg constructor; every field except userType starts null until its setter is called.
     */
    public DeviceInfo() {
        super();
    }
    //2: 企业用户,3: 个人用户 ,4: 设备
    private String userType = "4";

    private String deviceId;
    /// 厂商
    private String manufacturer;
    /// 设备类型
    private String deviceVersion;
    /// 硬件版本号
    private String hwVersion;
    /// 固件版本号
    private String firmwareVersion;


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getHwVersion() {
        return hwVersion;
    }

    public void setHwVersion(String hwVersion) {
        this.hwVersion = hwVersion;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * userType and deviceId are dropped only when null, and the other four whenever
     * StringUtils.isEmpty reports them empty. For example, deviceId "D9", manufacturer "M" and the
     * other three reported empty give the bytes of "4D9M".
     */
    @Override
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        baos.write(userType == null ? "".getBytes() : userType.getBytes());
        baos.write(deviceId == null ? "".getBytes() : deviceId.getBytes());
        baos.write(StringUtils.isEmpty(manufacturer) ? "".getBytes() : manufacturer.getBytes());
        baos.write(StringUtils.isEmpty(deviceVersion) ? "".getBytes() : deviceVersion.getBytes());
        baos.write(StringUtils.isEmpty(hwVersion) ? "".getBytes() : hwVersion.getBytes());
        baos.write(StringUtils.isEmpty(firmwareVersion) ? "".getBytes() : firmwareVersion.getBytes());

        return baos.toByteArray();
    }
}
