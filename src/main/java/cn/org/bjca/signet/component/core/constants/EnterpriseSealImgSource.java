package cn.org.bjca.signet.component.core.constants;

import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealImg;

/**
 * Source of a EnterpriseSealImg: turns the values kept by the last Signet operation into the result.
 */
public interface EnterpriseSealImgSource {
    EnterpriseSealImg parseResult();
}
