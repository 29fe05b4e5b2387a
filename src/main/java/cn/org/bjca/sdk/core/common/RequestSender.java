/*
 * Serializes the request bean to JSON with Gson and sends it asynchronously to the batch-sign URL
 * taken from DoctorUrl. The outcome reaches the caller only through the given listener.
 */
package cn.org.bjca.sdk.core.common;

import android.content.Context;

import cn.org.bjca.sdk.core.inner.beans.RequestBean;
import cn.org.bjca.sdk.core.utils.network.HttpAsyncTask;
import cn.org.bjca.sdk.core.utils.network.HttpResultListener;
import cn.org.bjca.sdk.core.values.DoctorUrl;

import com.google.gson.Gson;

import java.util.HashMap;

public final class RequestSender {

    public static void send(Context context, RequestBean request, HttpResultListener listener) {
        String appUrl = DoctorUrl.getInstance(context).getBatchSignId();
        Gson gson = new Gson();
        String json = gson.toJson(request);
        HashMap<String,String> headerMap= new HashMap<>();
        // The whole request travels as one JSON string under the "jsonMap" key of this map.
        headerMap.put("jsonMap", json);
        HttpAsyncTask asyncTask = new HttpAsyncTask(3,appUrl,headerMap, listener);
        asyncTask.execute();
    }

}
