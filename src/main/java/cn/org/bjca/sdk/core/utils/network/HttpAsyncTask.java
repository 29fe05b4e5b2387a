/*
 * Sends one HTTP request on a new thread and posts the outcome back to the main looper. execute
 * starts the thread; request builds the URL, headers and body and reads the reply into an
 * HttpResultEntity; the posted runnable then passes that result to onSuccess or onFailure. Headers
 * are copied from SessionCache's user map at request time, so entries added before execute are
 * sent. Errors are never thrown to the caller: they arrive as status -1 with no content.
 */
package cn.org.bjca.sdk.core.utils.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.sdk.core.common.SessionCache;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.network.entity.HttpResultEntity;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the doctor-side signing service, run on a background thread; the listener is
 * called on the main thread. Types: GET (params as query), POST_FORM (params as a JSON object),
 * POST_JSON (the text under "jsonMap" as a JSON body). HTTP 200 is success, anything else, or no
 * answer, a failure.
 */
public class HttpAsyncTask {
    public static final int GET = 1;
    public static final int POST_FORM = 2;
    public static final int POST_JSON = 3;

    /**
     * One handler on the main looper is shared by all tasks, so listeners always run on the UI
     * thread, whichever thread called execute.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int type;
    private final String url;
    private final HashMap<String, String> params;
    private final HttpResultListener listener;

    public HttpAsyncTask(int type, String url, HashMap<String, String> params, HttpResultListener listener) {
        this.type = type;
        this.url = url;
        // Null params become an empty map. A GET then appends nothing, and a POST_FORM sends "{}".
        this.params = params == null ? new HashMap<String, String>() : params;
        this.listener = listener;
    }

    public void execute() {
        // Each execute starts a fresh thread with no pool, so calling execute twice sends the
        // request twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpResultEntity result = request();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener the request still runs, and its result is dropped.
                        if (listener == null) {
                            return;
                        }
                        // Only exactly 200 counts as success. A 201 or 204 goes to onFailure, even
                        // though its body is read from the normal input stream.
                        if (result.getStatus() == HttpURLConnection.HTTP_OK) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(result);
                        }
                    }
                });
            }
        }, "ywq-http").start();
    }

    private HttpResultEntity request() {
        HttpResultEntity result = new HttpResultEntity();
        HttpURLConnection conn = null;
        try {
            String target = url;
            if (type == GET) {
                // Uri.Builder encodes each key and value and keeps any query already in the url,
                // adding the params after it.
                Uri.Builder builder = Uri.parse(url).buildUpon();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    builder.appendQueryParameter(e.getKey(), e.getValue());
                }
                target = builder.build().toString();
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            // Connect and read each wait up to 30 seconds; a timeout lands in the catch and
            // becomes status -1.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            for (Map.Entry<String, String> e : SessionCache.getUserMap().entrySet()) {
                // Header entries with a null value are skipped.
                if (e.getValue() != null) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (type != GET) {
                // POST_JSON sends the jsonMap text unchanged. Without that key it serialises the
                // whole map, as POST_FORM does; for example, params {"a":"1"} are sent as
                // {"a":"1"}.
                String body = type == POST_JSON && params.containsKey("jsonMap")
                        ? params.get("jsonMap") : new Gson().toJson(params);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Both POST types declare a JSON content type, so no form encoding is ever sent.
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            result.setStatus(conn.getResponseCode());
            // Statuses below 400 are read from the input stream, and 400 or above from the error
            // stream. That stream can be null, in which case content stays null.
            InputStream in = result.getStatus() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                in.close();
                result.setContent(buf.toString("UTF-8"));
            }
        } catch (Exception e) {
            Logs.e("HttpAsyncTask " + url, e);
            // Any exception, even one from building the URL, sets status to -1 and drops partial
            // content, so the listener gets onFailure.
            result.setStatus(-1);
            result.setContent(null);
        } finally {
            // Runs on both paths, so the connection is released on success and on failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
}
