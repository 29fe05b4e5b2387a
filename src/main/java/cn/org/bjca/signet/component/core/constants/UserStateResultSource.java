package cn.org.bjca.signet.component.core.constants;

import cn.org.bjca.signet.component.core.bean.results.UserStateResult;

/**
 * Source of a UserStateResult: turns the values kept by the last Signet operation into the result.
 */
public interface UserStateResultSource {
    UserStateResult parseResult();
}
