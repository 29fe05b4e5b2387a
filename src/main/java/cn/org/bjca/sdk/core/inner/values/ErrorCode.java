package cn.org.bjca.sdk.core.inner.values;

import android.text.TextUtils;

/**
 * Maps a status of the doctor-side signing service to the status the app sees: success is "0",
 * an empty status "007x001", any other status stays as the server gave it.
 */
public final class ErrorCode {
    private ErrorCode() {
    }

    public static String getErrorCode(String serverStatus) {
        if (TextUtils.isEmpty(serverStatus)) {
            return "007x001";
        }
        return serverStatus;
    }
}
