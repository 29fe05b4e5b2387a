package cn.org.bjca.sdk.core.values;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.inner.values.ConfigHolder;

/**
 * Every URL the SDK talks to: the certificate pages and the API of the doctor-side signing
 * service, and the base of the signing (key-management) server. All of them go through
 * {@link #localUrl}: when the system property "stub.server" is set
 * ("host=http://127.0.0.1:8090,*=http://127.0.0.1:8091"), the scheme, host and port of a URL are
 * replaced by the server named for its host ("*" for any other host), the path kept; unset, the
 * URLs stand.
 */
public final class DoctorUrl {
    private static DoctorUrl instance;

    private DoctorUrl() {
    }

    public static synchronized DoctorUrl getInstance(Context context) {
        if (instance == null) {
            instance = new DoctorUrl();
        }
        return instance;
    }

    public static String localUrl(String url) {
        String stub = System.getProperty("stub.server");
        if (TextUtils.isEmpty(stub) || url == null || !url.contains("://")) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        String host = (pathStart < 0 ? url.substring(hostStart) : url.substring(hostStart, pathStart)).split(":")[0];
        String path = pathStart < 0 ? "/" : url.substring(pathStart);
        String server = null;
        for (String entry : stub.split(",")) {
            String[] hostAndServer = entry.trim().split("=", 2);
            if (hostAndServer.length == 2
                    && (hostAndServer[0].equals(host) || (server == null && hostAndServer[0].equals("*")))) {
                server = hostAndServer[1];
            }
        }
        return server == null ? url : server.replaceAll("/+$", "") + path;
    }

    private String base() {
        return EnvCheck.getUrlByEnvType(ConfigHolder.getInstance().getEnvType());
    }

    private String api(String path) {
        return localUrl(base() + path);
    }

    public String getIndexPrefixes() {
        return api("ywq/h5/index.html");
    }

    public String getHtmlUrl(int page, String phone) {
        String url = getIndexPrefixes() + "?page=" + page;
        if (!TextUtils.isEmpty(phone)) {
            url += "&phone=" + Uri.encode(phone);
        }
        return url;
    }

    public String getUserInfo() {
        return api("ywq/api/user/info");
    }

    public String getBatchSignId() {
        return api("ywq/api/sign/batchSignId");
    }

    public String getOAuthToken() {
        return api("ywq/api/qr/oauth");
    }

    public String verifyBatchSignedDatas() {
        return api("ywq/api/sign/verifyBatch");
    }

    public String submitSignResultBySignId() {
        return api("ywq/api/sign/submitBySignId");
    }

    /** Base of the signing (key-management) server; the Signet component appends its paths. */
    public String getXbyUrl() {
        return api("MSSPServer/");
    }
}
