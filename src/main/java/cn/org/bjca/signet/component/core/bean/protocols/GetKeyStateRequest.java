/*
 * Request body for a key-state query, with a version, an access token and a map of extra fields.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.Map;

/**
 * Description: 查询证书状态
 */
public class GetKeyStateRequest {
    private String version;

    private String accessToken;

    private Map<String, String> extMap;

    public GetKeyStateRequest() {
        // Version is fixed at 2.0 once built, because this class has no setter for it.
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
}
