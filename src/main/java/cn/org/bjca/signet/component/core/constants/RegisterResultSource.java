package cn.org.bjca.signet.component.core.constants;

import cn.org.bjca.signet.component.core.bean.results.RegisterResult;

/**
 * Source of a RegisterResult: turns the values kept by the last Signet operation into the result.
 */
public interface RegisterResultSource {
    RegisterResult parseResult();
}
