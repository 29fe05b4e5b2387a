/*
 * Holds session state in static fields for the life of the process: an access token, a user map, a
 * head bean and one lazily created SignSession. Nothing here is persisted. Only getInstance is
 * synchronized; the other getters and setters have no locking.
 */
package cn.org.bjca.sdk.core.common;

import android.content.Context;

import cn.org.bjca.sdk.core.inner.beans.HeadBean;
import cn.org.bjca.sdk.core.inner.model.SignSession;

import java.util.HashMap;

/**
 * <p>Desc: 内存Cache </p>
 *
 */


public class SessionCache {

    private static String accessToken;
    private static SignSession instance;

    private static HashMap<String, String> userMap = new HashMap<>();
    private static HeadBean headBean = new HeadBean();

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        SessionCache.accessToken = accessToken;
    }

    public static HashMap<String, String> getUserMap() {
        return userMap;
    }

    public static void setUserMap(HashMap<String, String> userMap) {
        // When a different map is passed in, the previous one is emptied first, so code still
        // holding the old reference sees it empty. Passing the current map again keeps its
        // contents.
        if (SessionCache.userMap != userMap) {
            SessionCache.userMap.clear();
        }
        SessionCache.userMap = userMap;
    }

    public static HeadBean getHeadBean() {
        return headBean;
    }

    public static HeadBean setHeadBean(HeadBean headBean) {
        SessionCache.headBean = headBean;
        return SessionCache.headBean;
    }

    /**
     * Synchronized so that concurrent first calls create only one SignSession. Later calls ignore
     * their context and return the session built with the first one.
     */
    public static synchronized SignSession getInstance(Context context) {
        if (instance == null) {
            instance = new SignSession(context);
        }
        return instance;
    }

}
