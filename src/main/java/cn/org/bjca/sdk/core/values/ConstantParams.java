package cn.org.bjca.sdk.core.values;

/**
 * Status codes returned by the SDK entries.
 */
public final class ConstantParams {
    /** The QR code could not be read. */
    public static final int QR_ANALYZE_ERROR = 1007;

    private ConstantParams() {
    }
}
