/*
 * Reads the remembered PIN record from preferences and returns it only while
 * PinRememberBean.pinValid accepts it.
 */
package cn.org.bjca.sdk.core.inner.model;

import cn.org.bjca.sdk.core.common.AppPreferences;
import cn.org.bjca.sdk.core.inner.beans.PinRememberBean;
import cn.org.bjca.sdk.core.utils.JsonUtils;

/**
 * Tells whether a remembered PIN (preference "savePin") is still valid.
 */
public final class PinManager {
    private static final PinManager INSTANCE = new PinManager();

    private PinManager() {
    }

    public static PinManager getInstance() {
        return INSTANCE;
    }

    public PinRememberBean getRememberedPin() {
        String json = AppPreferences.get("savePin");
        // A missing or empty preference means no PIN is remembered.
        if (json == null || json.length() == 0) {
            return null;
        }
        PinRememberBean bean = JsonUtils.toBean(json, PinRememberBean.class);
        // A record that fails to parse, or that fails pinValid, yields null, so callers treat the
        // PIN as not remembered.
        return bean != null && bean.pinValid() ? bean : null;
    }

    public boolean isPinExempt() {
        // True exactly when getRememberedPin finds a valid record; SignSession.startSign uses the
        // same lookup to supply the PIN.
        return getRememberedPin() != null;
    }
}
