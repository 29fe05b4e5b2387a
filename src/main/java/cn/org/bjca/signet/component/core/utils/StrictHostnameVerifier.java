package cn.org.bjca.signet.component.core.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * @desc 主机名验证，交由系统默认的验证器处理
 *
 */
final class StrictHostnameVerifier implements HostnameVerifier {
    /**
     * @see javax.net.ssl.HostnameVerifier#verify(java.lang.String,
     *      javax.net.ssl.SSLSession)
     * @return 主机名是否与证书匹配
     *
     * @param hostname 主机名
     * @param session SSL会话
     */
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Defers to the platform's default hostname verifier.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
