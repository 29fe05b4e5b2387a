package cn.org.bjca.signet.component.core.constants;

import cn.org.bjca.signet.component.core.bean.results.BindDeviceListResult;

/**
 * Source of a BindDeviceListResult: turns the values kept by the last Signet operation into the result.
 */
public interface DeviceListResultSource {
    BindDeviceListResult parseResult();
}
