/*
 * Holds the key id, key secret, security token and expiry as strings. expiration is not parsed, so
 * callers must parse it to check whether the credentials are still valid.
 */
package com.belretor.doctor.model.res;

/**
 * Temporary object-storage credentials.
 */
public class OOSTokenRes {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
