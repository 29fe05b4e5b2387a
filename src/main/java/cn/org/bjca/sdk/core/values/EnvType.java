package cn.org.bjca.sdk.core.values;

/**
 * Server environments of the doctor-side signing service.
 */
public enum EnvType {
    DEV,
    TEST,
    PUBLIC
}
