/*
 * Result holding the bound DeviceInfo list and a mobile string, plus errCode and errMsg from
 * SignetBaseResult.
 */
package cn.org.bjca.signet.component.core.bean.results;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import java.util.List;

/**
 * Devices bound to the user.
 */
public class BindDeviceListResult extends SignetBaseResult {
    /**
     * Null until setList is called; the list is stored by reference.
     */
    private List<DeviceInfo> list;
    private String mobile;

    public List<DeviceInfo> getList() {
        return list;
    }

    public void setList(List<DeviceInfo> list) {
        this.list = list;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
