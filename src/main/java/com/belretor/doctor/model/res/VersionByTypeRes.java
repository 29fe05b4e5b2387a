package com.belretor.doctor.model.res;

/**
 * Latest app version: code, forced flag (1 = forced), release notes and APK URL.
 */
public class VersionByTypeRes {

    private int versionCode;
    private int iscoerce;
    private String remark;
    private String downLoad;

    public int getVersionCode() {
        return versionCode;
    }

    public int getIscoerce() {
        return iscoerce;
    }

    public String getRemark() {
        return remark;
    }

    public String getDownLoad() {
        return downLoad;
    }
}
