package cn.org.bjca.sdk.core.values;

/**
 * Texts shown to the user.
 */
public final class ConstantValue {
    public static final String ERROR_NET_TIP = "网络异常，请检查网络后重试";

    private ConstantValue() {
    }
}
