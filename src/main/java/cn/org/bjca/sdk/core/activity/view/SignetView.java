package cn.org.bjca.sdk.core.activity.view;

import cn.org.bjca.sdk.core.inner.beans.SignBean;

/**
 * Screen that ends a signing with a status code and a message.
 */
public interface SignetView {
    void onFinish(String code, String message, SignBean signBean);
}
