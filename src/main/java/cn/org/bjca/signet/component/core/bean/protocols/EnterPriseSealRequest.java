/*
 * Request body for enterprise seal management, with a protocol version, an access token and a map
 * of extra fields.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.Map;

/**
 * Description: 企业印章管理请求参数
 */
public class EnterPriseSealRequest {
    private String version;

    private String accessToken;

    /**
     * Stays null until setExtMap is called.
     */
    private Map<String, String> extMap;

    public EnterPriseSealRequest() {
        // Every new request starts at version 2.0, and setVersion can change it.
        this.version = "2.0";
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }

    public String getVersion() {
        return version;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
