/*
 * Lazily created singleton that reads the shared objectResults map into a BindDeviceListResult. It
 * carries the error code and message, the device list as stored, and a masked mobile number taken
 * from the first device when the list has entries.
 */
package cn.org.bjca.signet.component.core.parser;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import cn.org.bjca.signet.component.core.bean.results.BindDeviceListResult;
import cn.org.bjca.signet.component.core.constants.DeviceListResultSource;

import java.util.List;

public class DeviceListResultParser extends SignetResultStore implements DeviceListResultSource {

    private static volatile DeviceListResultParser instance = null;

    private DeviceListResultParser() {

    }

    @Override
    public final BindDeviceListResult parseResult() {

        BindDeviceListResult result = new BindDeviceListResult();

        result.setErrCode(String.valueOf(objectResults.get("ERR_CODE")));
        result.setErrMsg(String.valueOf(objectResults.get("ERR_MSG")));

        // Unchecked cast: a stored value that is not a List throws ClassCastException here, while
        // an absent key leaves the list null.
        List<DeviceInfo> deviceInfos = (List<DeviceInfo>) objectResults.get("DEVICE_LIST");
        result.setList(deviceInfos);

        // A null or empty list leaves the mobile unset. Otherwise "13812345678", for example,
        // becomes "138" + "****" + "5678". The first mobile needs at least four characters, or
        // substring throws.
        if (deviceInfos != null && deviceInfos.size() != 0) {

            // 只保留手机号的前三位和后四位
            String phoneNum = deviceInfos.get(0).getMobile().substring(0, 3) +
                    "****" + deviceInfos.get(0).getMobile().substring(deviceInfos.get(0).getMobile().length() - 4);

            result.setMobile(phoneNum);
        }

        return result;
    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the
     * volatile field stops other threads from seeing a partly built object.
     */
    public static DeviceListResultParser getInstance() {
        if (instance == null) {
            synchronized (DeviceListResultParser.class) {
                if (instance == null) {
                    instance = new DeviceListResultParser();
                }
            }
        }
        return instance;
    }


}
