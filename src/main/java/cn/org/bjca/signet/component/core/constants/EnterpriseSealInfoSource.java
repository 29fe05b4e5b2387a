package cn.org.bjca.signet.component.core.constants;

import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealBaseInfo;

/**
 * Source of a EnterpriseSealBaseInfo: turns the values kept by the last Signet operation into the result.
 */
public interface EnterpriseSealInfoSource {
    EnterpriseSealBaseInfo parseResult();
}
