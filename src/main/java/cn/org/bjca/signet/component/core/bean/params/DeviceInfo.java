/*
 * Device description whose fields are all set-only except mobile. The same type serves as the
 * device block of registration requests and as one entry of BindDeviceListResult's list, so a
 * change to it affects both uses.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * Device description sent with registration requests, and one entry of the device list.
 */
public class DeviceInfo {
    private String imei;
    private String imsi;
    private String osVersion;
    private String deviceName;
    private String wifiSSID;
    private String appVersion;
    /**
     * Set-only like the rest, so a device-list entry's id cannot be read back through this class.
     */
    private String id;
    private String mobile;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The only readable field; the other seven fields can be set but not read here.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
