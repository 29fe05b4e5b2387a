package cn.org.bjca.signet.sdk;

/**
 * One signature of a signed job: the business id of the item and its signature (Base64).
 */
public class SignDataReturnInfo {
    private String businessId;
    private String signature;

    public SignDataReturnInfo(String businessId, String signature) {
        this.businessId = businessId;
        this.signature = signature;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getSignature() {
        return signature;
    }
}
