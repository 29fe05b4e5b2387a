package cn.org.bjca.signet.component.core.constants;

import cn.org.bjca.signet.component.core.bean.results.LoginResult;

/**
 * Source of a LoginResult: turns the values kept by the last Signet operation into the result.
 */
public interface LoginResultSource {
    LoginResult parseResult();
}
