package cn.org.bjca.signet.component.core.constants;

import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealTotalInfo;

/**
 * Source of a EnterpriseSealTotalInfo: turns the values kept by the last Signet operation into the result.
 */
public interface EnterpriseSealTotalSource {
    EnterpriseSealTotalInfo parseResult();
}
