package cn.org.bjca.signet.component.core.constants;

import cn.org.bjca.signet.component.core.bean.results.LiveCheckResult;

/**
 * Source of a LiveCheckResult: turns the values kept by the last Signet operation into the result.
 */
public interface LiveCheckResultSource {
    LiveCheckResult parseResult();
}
