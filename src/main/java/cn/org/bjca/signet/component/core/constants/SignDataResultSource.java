package cn.org.bjca.signet.component.core.constants;

import cn.org.bjca.signet.component.core.bean.results.SignDataResult;

/**
 * Source of a SignDataResult: turns the values kept by the last Signet operation into the result.
 */
public interface SignDataResultSource {
    SignDataResult parseResult();
}
