/*
 * Picks the base URL of the signing service for an environment. DoctorUrl appends API paths
 * directly to it, so each base ends with a slash.
 */
package cn.org.bjca.sdk.core.values;

/**
 * Base URL of the doctor-side signing service in each environment.
 */
public final class EnvCheck {
    private EnvCheck() {
    }

    public static String getUrlByEnvType(EnvType envType) {
        // Null is treated as PUBLIC, the same as the default branch, so every input yields a URL.
        if (envType == null) {
            envType = EnvType.PUBLIC;
        }
        switch (envType) {
            case DEV:
                return "http://dev.signing.example/";
            case TEST:
                return "http://test.signing.example/";
            default:
                return "https://www.signing.example/";
        }
    }
}
