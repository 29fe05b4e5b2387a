package cn.org.bjca.signet.component.core.constants;

import cn.org.bjca.signet.component.core.bean.results.DocuInfoResult;

/**
 * Source of a DocuInfoResult: turns the values kept by the last Signet operation into the result.
 */
public interface DocuInfoResultSource {
    DocuInfoResult parseResult();
}
