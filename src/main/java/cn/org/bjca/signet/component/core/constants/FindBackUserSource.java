package cn.org.bjca.signet.component.core.constants;

import cn.org.bjca.signet.component.core.bean.results.FindBackUserResult;

/**
 * Source of a FindBackUserResult: turns the values kept by the last Signet operation into the result.
 */
public interface FindBackUserSource {
    FindBackUserResult parseResult();
}
