/*
 * Holds static lookup tables for the component, filled once by the static initializer, along with
 * a startup routine. The tables map engine error strings to the codes to report, numeric codes to
 * messages, and permission codes to Android permission names and user hints; they also group codes
 * into warning and network-error sets. initialize writes a keyboard flag, loads certificates from
 * the context to set the trusted HTTP hosts, and creates a random seed only when none is stored.
 * The tables are public mutable static collections with no locking, so every caller shares them
 * and can change them.
 */
package cn.org.bjca.signet.component.core.config;

import android.content.Context;

import cn.org.bjca.signet.component.core.constants.ComponentConstants;
import cn.org.bjca.signet.component.core.exception.ComponentException;
import cn.org.bjca.signet.component.core.utils.ConfigStore;
import cn.org.bjca.signet.component.core.utils.HttpRequestUtil;
import cn.org.bjca.signet.component.core.utils.SealCryptoUtil;
import cn.org.bjca.signet.component.core.utils.SignetUtils;
import cn.org.bjca.signet.component.core.utils.ValidationUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ComponentConfig implements ComponentConstants {
    /**
     * Uses the same codes as permissionHints, so one code gives both the permission to request and
     * the text to show.
     */
    public static HashMap<Integer, String> permissionNames = new HashMap<>();
    public static HashMap<Integer, String> permissionHints = new HashMap<>();
    public static HashMap<Integer, String> errorMessages = new HashMap<>();
    public static Set<Integer> warningCodes = new HashSet<>();
    private static Set<String> regionCodes = new HashSet<>();
    public static Set<Integer> networkErrorCodes = new HashSet<>();
    /**
     * Maps an engine error string to the code to report; several keys can share a target, as
     * 0x80004004 and 0x8000402C both give 0x8180000A.
     */
    public static HashMap<String, String> errorCodeMapping = new HashMap<>();

    static {
        // "0" and 0x14300001 map to themselves and pass through unchanged.
        errorCodeMapping.put("0", "0");
        errorCodeMapping.put("0x14300001", "0x14300001");
        errorCodeMapping.put("0x8000100D", "0x8120000A");
        errorCodeMapping.put("0x8000100C", "0x81200003");
        errorCodeMapping.put("0x8000100E", "0x81200006");
        errorCodeMapping.put("0x80001008", "0x8120000B");
        errorCodeMapping.put("0x8000300A", "0x81800009");
        errorCodeMapping.put("0x80004004", "0x8180000A");
        errorCodeMapping.put("0x8000402C", "0x8180000A");
        errorCodeMapping.put("0x80001009", "0x81200001");

        errorMessages.put(2001, "网络异常");
        errorMessages.put(-1, "未知异常");
        errorMessages.put(2002, "assets目录下未设置可信证书");

        permissionHints.put(256, "为正确使用功能，请开启相机权限");
        permissionHints.put(257, "为正确使用功能，请开启指纹权限");
        permissionHints.put(16777474, "为正确使用功能，请开启设备信息权限");
        permissionHints.put(16777475, "为正确使用功能，请开启存储权限");

        regionCodes.add("HK");
        regionCodes.add("HZ");
        regionCodes.add("JG");
        regionCodes.add("JI");
        regionCodes.add("JL");
        regionCodes.add("SB");
        regionCodes.add("SF");
        regionCodes.add("SG");
        regionCodes.add("WZ");

        permissionNames.put(16777474, "android.permission.READ_PHONE_STATE");
        permissionNames.put(256, "android.permission.CAMERA");
        permissionNames.put(257, "android.permission.USE_FINGERPRINT");
        permissionNames.put(16777475, "android.permission.WRITE_EXTERNAL_STORAGE");

        // Adding 1051 twice leaves one entry in the set; 1051 is also in networkErrorCodes, so a
        // lookup in either set matches it.
        warningCodes.add(1015);
        warningCodes.add(1051);
        warningCodes.add(1051);
        warningCodes.add(1064);

        networkErrorCodes.add(1031);
        networkErrorCodes.add(1032);
        networkErrorCodes.add(1036);
        networkErrorCodes.add(1002);
        networkErrorCodes.add(1001);
        networkErrorCodes.add(1009);
        networkErrorCodes.add(1008);
        networkErrorCodes.add(1051);
        networkErrorCodes.add(1052);
        networkErrorCodes.add(1050);
        networkErrorCodes.add(1042);
        networkErrorCodes.add(1079);
        networkErrorCodes.add(1078);
        networkErrorCodes.add(1063);
        networkErrorCodes.add(1065);
        networkErrorCodes.add(1060);
        networkErrorCodes.add(1061);
        networkErrorCodes.add(1062);
        networkErrorCodes.add(1080);
    }

    private static String cachedToken;

    public static void initialize(Context context) throws ComponentException {
        // Sets the keyboard flag back to "false" on every call.
        ConfigStore.putConfig(context, "KEYBOARD_RESET_SHOW", "false");
        try {
            // Any failure while loading certificates or setting hosts is rethrown as
            // ComponentException with only its message, so the original stack trace is not kept.
            HttpRequestUtil.setTrustedHosts(SignetUtils.loadCertificates(context));
        } catch (Exception e) {
            throw new ComponentException(e.getMessage());
        }
        // The seed is created only when it is missing or empty, so later calls keep the same
        // value; generateRandomKeyHex is called with 32.
        if (ValidationUtils.isNullOrEmpty(ConfigStore.getConfig(context, "SEED_RANDOM")))
            ConfigStore.putConfig(context, "SEED_RANDOM",
                    SealCryptoUtil.generateRandomKeyHex(32));
    }
}
