/*
 * Read-only status, message and signature image that setSignImageCallBack receives.
 */
package cn.org.bjca.signet.sdk;

/**
 * Handwritten-signature image result of the Signet component.
 */
public class SignImgEntity {
    private String status;
    private String msg;
    private String signImg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getSignImg() {
        return signImg;
    }
}
