package cn.org.bjca.sdk.core.kit;

/**
 * Entry point of the e-signature SDK: hands out the one SDKManager.
 */
public final class BJCASDK {
    private static final SdkInterface INSTANCE = new SDKManager();

    private BJCASDK() {
    }

    public static SdkInterface getInstance() {
        return INSTANCE;
    }
}
