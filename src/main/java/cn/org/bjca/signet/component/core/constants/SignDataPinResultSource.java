package cn.org.bjca.signet.component.core.constants;

import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;

/**
 * Source of a SignDataPinResult: turns the values kept by the last Signet operation into the result.
 */
public interface SignDataPinResultSource {
    SignDataPinResult parseResult();
}
