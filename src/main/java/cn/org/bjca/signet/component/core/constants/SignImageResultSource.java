package cn.org.bjca.signet.component.core.constants;

import cn.org.bjca.signet.component.core.bean.results.SignImageResult;

/**
 * Source of a SignImageResult: turns the values kept by the last Signet operation into the result.
 */
public interface SignImageResultSource {
    SignImageResult parseResult();
}
