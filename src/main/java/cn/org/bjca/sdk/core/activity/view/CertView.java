package cn.org.bjca.sdk.core.activity.view;

import cn.org.bjca.sdk.core.inner.beans.JsResultBean;

/**
 * Certificate web screen: hands a result to the page's JavaScript callback.
 */
public interface CertView {
    void callBackJsCarryParams(JsResultBean result);
}
