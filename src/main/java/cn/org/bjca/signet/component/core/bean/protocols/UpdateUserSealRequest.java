/*
 * Set-only request pairing an access token with a seal image string for updating the personal
 * seal.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m/updatepersonalseal request.
 */
public class UpdateUserSealRequest {
    private String accessToken;
    private String image;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
