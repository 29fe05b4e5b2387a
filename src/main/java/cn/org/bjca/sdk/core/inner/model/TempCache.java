package cn.org.bjca.sdk.core.inner.model;

import cn.org.bjca.sdk.core.inner.beans.TempBean;

/**
 * Keeps the last finished certificate operation until the page saves its information, so a
 * repeated request for the same user is answered from it.
 */
public final class TempCache {
    private static final TempCache INSTANCE = new TempCache();
    private TempBean tempBean;

    private TempCache() {
    }

    public static TempCache getInstance() {
        return INSTANCE;
    }

    public synchronized TempBean getTempBean() {
        return tempBean;
    }

    public synchronized void setTempBean(TempBean tempBean) {
        this.tempBean = tempBean;
    }

    public synchronized void clear() {
        tempBean = null;
    }
}
