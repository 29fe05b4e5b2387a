/*
 * Stateless singleton that turns an authorisation request into JSON and posts it asynchronously;
 * the listener receives the reply.
 */
package cn.org.bjca.sdk.core.inner.model;

import cn.org.bjca.sdk.core.inner.beans.OAuthRequestBean;
import cn.org.bjca.sdk.core.utils.JsonUtils;
import cn.org.bjca.sdk.core.utils.network.HttpAsyncTask;
import cn.org.bjca.sdk.core.utils.network.HttpResultListener;

import java.util.HashMap;

/**
 * Requests of the QR authorisation to the doctor-side signing service.
 */
public final class NetworkRequester {
    private static final NetworkRequester INSTANCE = new NetworkRequester();

    private NetworkRequester() {
    }

    public static NetworkRequester getInstance() {
        return INSTANCE;
    }

    public void postOAuthSign(String url, OAuthRequestBean bean, HttpResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // The whole bean becomes one JSON string under the single form key jsonMap, the same shape
        // SignSession.postJson sends.
        map.put("jsonMap", JsonUtils.getJsonFromObject(bean));
        new HttpAsyncTask(HttpAsyncTask.POST_JSON, url, map, listener).execute();
    }
}
