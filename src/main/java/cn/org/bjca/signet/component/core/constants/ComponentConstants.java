/*
 * Gathers constants shared across components: lookup keys, algorithm, hash, signature and data
 * type names, string and int result codes, message texts in Chinese, region, activation, event and
 * user type names, key prefixes, asset page addresses, and class and method names held as text.
 * Every field of an interface is implicitly public, static and final, and each one here is a
 * compile-time constant, so the compiler copies its value into every class that reads it. Changing
 * a value therefore requires recompiling those readers too.
 */
package cn.org.bjca.signet.component.core.constants;

public interface ComponentConstants {

    /**
     * Key values mostly read as BUNDLE_KEY_ plus the constant name without its KEY_, but not
     * always: KEY_IMAGE_ID holds BUNDLE_KEY_IMAGEID and the two ID card keys end in _FIELD, so
     * code must use the constants rather than rebuild the strings from their names.
     */
    String KEY_OFFLINE_SIGN_TEXT = "BUNDLE_KEY_OFFLINE_SIGN_TEXT";
    /**
     * 图片ID
     */
    String KEY_IMAGE_ID = "BUNDLE_KEY_IMAGEID";
    /**
     * 设备编号.
     */
    String KEY_DEVICE_ID = "BUNDLE_KEY_DEVICE_ID";
    /**
     * PIN码
     */
    String KEY_PIN = "BUNDLE_KEY_PIN";

    /**
     * 活体动作流水号.
     */
    String KEY_LIVEACTION_NUMBER = "BUNDLE_KEY_LIVEACTION_NUMBER";

    /**
     * 证书策略数量.
     */
    String CERT_POLICY_COUNT_KEY = "CERT_POLICY_COUNT";

    String CERT_POLICY_KEY = "CERT_POLICY";

    String USE_PIN_FLAG = "USE_PIN";

    String NO_PIN_FLAG = "NO_PIN";

    /**
     * Standard public-key algorithm names; the four CERT_OFFLINE_ types below pair the usages SIGN
     * and LOGIN with each of these two algorithms.
     */
    String ALGO_RSA = "RSA";
    String ALGO_SM2 = "SM2";

    String SIGN_TYPE= "SIGN";
    String AUTH_TYPE = "AUTH";
    String COORDINATION_TYPE = "COORDINATION";
    String SOFT_CERT_TYPE = "SOFT_CERT";
    String AUTHORIZE_TYPE = "AUTHORIZE";
    String CERT_OFFLINE_SIGN_RSA_TYPE = "CERT_OFFLINE_SIGN_RSA";
    String CERT_OFFLINE_LOGIN_RSA_TYPE = "CERT_OFFLINE_LOGIN_RSA";
    String CERT_OFFLINE_SIGN_SM2_TYPE = "CERT_OFFLINE_SIGN_SM2";
    String CERT_OFFLINE_LOGIN_SM2_TYPE = "CERT_OFFLINE_LOGIN_SM2";
    /**
     * SM3 is the hash usually paired with SM2; SHA1 and SHA256 are written without hyphens, so an
     * exact string comparison against SHA-1 style names would not match.
     */
    String HASH_SHA1 = "SHA1";
    String HASH_SHA256 = "SHA256";
    String HASH_SM3 = "SM3";
    String TEXT_TYPE = "TEXT";
    String HASH_TYPE = "HASH";
    String CLEAR_DATA_TYPE = "CLEAR_DATA";
    
    /**
     * String result codes, RESULT_OK included, are 0x followed by eight hex digits with upper-case
     * letters, as in 0x8000402C; an exact comparison with a lower-case form such as 0x8000402c
     * would not match.
     */
    String RESULT_CODE_80004004 = "0x80004004";

    String RESULT_CODE_8000402C = "0x8000402C";

    String RESULT_CODE_80001009 = "0x80001009";
    String RESULT_CODE_14200004 = "0x14200004";
    String RESULT_CODE_14200007 = "0x14200007";

    String MSG_SUCCESS = "成功";
    String MSG_PARAM_EMPTY = "参数不能为空";
    String MSG_USER_CANCEL = "用户取消操作";
    String MSG_NETWORK_UNAVAILABLE = "网络不可用，请检查网络设置";
    String MSG_PREVERIFY_FAILED = "预验证信息失败";
    String MSG_EXCEPTION_PREFIX = "异常:";
    String MSG_PARAM_UNKNOWN_ERROR = "参数不明原因异常";
    String MSG_USER_NOT_EXIST = "用户不存在或已注销";
    String MSG_USER_NOT_ACTIVATED = "用户未激活";
    String MSG_USER_FROZEN = "用户被冻结";
    String MSG_DEVICE_CERT_REVOKED = "用户设备证书已注销";
    String MSG_SMS_CODE_ERROR = "短信验证码错误";
    String MSG_NO_LOCAL_CERT = "本地无证书";
    
    String MSG_DEVICE_NO_FINGERPRINT = "设备不支持指纹";
    String MSG_DEVICE_NO_FINGERPRINT_DATA = "设备内无指纹";

    /**
     * The only negative int constant here, so it cannot equal any of the positive result codes or
     * flags.
     */
    int INVALID_VALUE = -1;

    int RESULT_CODE_2001 = 2001;

    int RESULT_CODE_2002 = 2002;

    String REGION_HK = "HK";

    String REGION_HZ = "HZ";

    String REGION_JG = "JG";


    /**
     * Fully qualified class name kept as a string, so the compiler does not check it and renaming
     * or moving that class would not show up here as a build error; the same holds for the other
     * class names and every _METHOD string below.
     */
    String SEAL_API_CLASS = "cn.org.bjca.signet.component.seal.activity.SignetSealApi";
    String SEAL_FUNC_INVOKE_METHOD = "useSealFuncInvoke";

    String SEAL_PICTURE_FUNC_INVOKE_METHOD = "useSealPictureFuncInvoke";

    String LIVECHECK_API_CLASS = "cn.org.bjca.livecheckplugin.LiveCheckApi";
    String LIVECHECK_START_METHOD = "startLiveCheckInvoke";


    String OCR_API_CLASS = "cn.org.bjca.signet.component.ocr.activity.SignetOcrApi";
    String OCR_FUNC_INVOKE_METHOD = "useOcrFuncInvoke";

    String QR_API_CLASS = "cn.org.bjca.signet.component.qr.activity.SignetQrApi";
    String QR_FUNC_INVOKE_METHOD = "useQrFuncInvoke";

    String RESULT_OK = "0x00000000";

    String RESULT_CODE_12200001 = "0x12200001";

    String RESULT_CODE_11000001 = "0x11000001";

    String RESULT_CODE_12200000 = "0x12200000";

    String RESULT_CODE_18000002 = "0x18000002";

    String RESULT_CODE_81100002 = "0x81100002";

    String RESULT_CODE_80001003 = "0x80001003";

    String RESULT_CODE_81200001 = "0x81200001";

    String RESULT_CODE_12100000 = "0x12100000";

    String RESULT_CODE_14100001 = "0x14100001";

    String RESULT_CODE_8000100D = "0x8000100D";

    String RESULT_CODE_8000100C = "0x8000100C";

    String RESULT_CODE_8000100E = "0x8000100E";

    String RESULT_CODE_80001008 = "0x80001008";

    String RESULT_CODE_80001012 = "0x80001012";

    String RESULT_CODE_14300001 = "0x14300001";

    String RESULT_CODE_8000300A = "0x8000300A";

    String URL_OLD_USER = "file:///android_asset/MsspClient/olduser.html";
    String URL_OLD_USER_EN = "file:///android_asset/MsspClient/olduseren.html";
    String URL_ACTIVE_PIN = "file:///android_asset/MsspClient/active_pin.html";
    String URL_ACTIVE_NOPIN = "file:///android_asset/MsspClient/active_nopin.html";
    String URL_INPUT_PHONE = "file:///android_asset/MsspClient/inputPhoneNum.html";
    String URL_SIGN_SETTING = "file:///android_asset/MsspClient/signSetting.html";
    String URL_CONFIRM_ID = "file:///android_asset/MsspClient/confirmID.html";

    /**
     * The largest int code here, 1610612741, stays below Integer.MAX_VALUE of 2147483647, so these
     * literals fit in int without a long suffix.
     */
    int RESULT_CODE_1610612737 = 1610612737;
    int RESULT_CODE_1610612738 = 1610612738;
    int RESULT_CODE_1610612740 = 1610612740;
    int RESULT_CODE_1610612741 = 1610612741;

    int RESULT_CODE_1073741825 = 1073741825;
    int RESULT_CODE_1073741826 = 1073741826;
    int RESULT_CODE_1073741827 = 1073741827;
    int RESULT_CODE_1073741828 = 1073741828;
    int RESULT_CODE_1073741829 = 1073741829;

    int RESULT_CODE_536870913 = 536870913;
    int RESULT_CODE_536870914 = 536870914;
    int RESULT_CODE_536870915 = 536870915;
    int RESULT_CODE_536870916 = 536870916;

    int RESULT_CODE_1342177281 = 1342177281;
    int RESULT_CODE_1342177282 = 1342177282;
    int RESULT_CODE_1342177283 = 1342177283;
    int RESULT_CODE_1342177284 = 1342177284;
    int RESULT_CODE_1342177285 = 1342177285;

    int FLAG_256 = 256;

    String REGION_JI = "JI";

    String REGION_JL = "JL";

    String REGION_SB = "SB";

    String REGION_SF = "SF";

    String REGION_SG = "SG";

    String REGION_WZ = "WZ";

    int RESULT_CODE_2110 = 2110;
    int RESULT_CODE_2111 = 2111;
    int RESULT_CODE_2112 = 2112;
    int RESULT_CODE_2113 = 2113;
    int RESULT_CODE_2114 = 2114;
    int RESULT_CODE_2115 = 2115;
    int RESULT_CODE_2116 = 2116;
    int RESULT_CODE_2117 = 2117;
    int RESULT_CODE_2118 = 2118;
    int RESULT_CODE_2119 = 2119;
    int RESULT_CODE_2020 = 2020;
    int RESULT_CODE_2021 = 2021;
    int RESULT_CODE_2022 = 2022;
    int RESULT_CODE_2023 = 2023;
    int RESULT_CODE_2024 = 2024;
    int RESULT_CODE_2025 = 2025;
    String ACTIVE_USER_TYPE = "ActiveUser";
    String ACTIVE_ENTERPRISE_TYPE = "ActiveEnterprise";
    @Deprecated
    String ACTIVE_ENTERPRISE_OPERATOR_TYPE = "ActiveEnterpriseOperator";
    String ACTIVE_ANONY_USER_TYPE = "ActiveAnonyUser";
    int RESULT_CODE_1050 = 1050;
    int RESULT_CODE_1051 = 1051;
    int RESULT_CODE_1052 = 1052;
    int RESULT_CODE_1060 = 1060;
    int RESULT_CODE_1061 = 1061;
    int RESULT_CODE_1062 = 1062;
    int RESULT_CODE_1063 = 1063;
    int RESULT_CODE_1064 = 1064;
    int RESULT_CODE_1065 = 1065;
    int RESULT_CODE_1066 = 1066;
    int RESULT_CODE_1079 = 1079;
    int RESULT_CODE_1078 = 1078;
    int RESULT_CODE_1080 = 1080;
    String EVENT_MOBILE_CHANGED = "MOBILE_CHANGED";
    String EVENT_NEW_USER = "NEW_USER";
    String EVENT_USER_GEN_KEY = "USER_GEN_KEY";
    String EVENT_OLD_DEVICE = "OLD_DEVICE";
    String EVENT_ADD_DEVICE = "ADD_DEVICE";
    String EVENT_REPLACE_DEVICE = "REPLACE_DEVICE";
    String EVENT_AUTHCODE_RIGHT = "AUTHCODE_RIGHT";
    String EVENT_NO_USER = "NO_USER";



    String USER_TYPE_PERSONAL = "PERSONAL";
    String USER_TYPE_ENTERPRISE = "ENTERPRISE";

    int FLAG_257 = 257;


    /**
     * Written in hex while the names give the decimal value: 0x1000102 is 16777216 plus 258, which
     * is 16777474, and 0x1000103 is one more.
     */
    int FLAG_16777474 = 0x1000102;
    int FLAG_16777475 = 0x1000103;


    /**
     * Each key prefix ends in an underscore, so a value appended to it stays separated: DOCU_ plus
     * abc gives DOCU_abc.
     */
    String PREFIX_ENDOCG = "ENDOCG_";
    /**
     * 文档key前缀
     */
    String PREFIX_DOCU = "DOCU_";

    String PREFIX_ENA = "ENA_";

    String PREFIX_SD = "SD_";

    String PREFIX_SDG = "SDG_";

    /**
     * Prepending this to base64-encoded PNG bytes yields a data URI that anything reading data
     * URIs can show as an image.
     */
    String DATA_URI_PNG_PREFIX = "data:image/png;base64,";


    int RESULT_CODE_1005 = 1005;

    int RESULT_CODE_1003 = 1003;

    int RESULT_CODE_1012 = 1012;

    int RESULT_CODE_1015 = 1015;

    int RESULT_CODE_1020 = 1020;

    int RESULT_CODE_1007 = 1007;

    int RESULT_CODE_1011 = 1011;

    int RESULT_CODE_1002 = 1002;

    int RESULT_CODE_1008 = 1008;

    int RESULT_CODE_1001 = 1001;

    int RESULT_CODE_1009 = 1009;

    int RESULT_CODE_1036 = 1036;

    int RESULT_CODE_1042 = 1042;

    int RESULT_CODE_1031 = 1031;

    int RESULT_CODE_1032 = 1032;

    int RESULT_CODE_1010 = 1010;

    int RESULT_CODE_1013 = 1013;



    String KEY_ACTIVE_CODE = "BUNDLE_KEY_ACTIVE_CODE";
    /**
     * 业务编码.
     */
    String KEY_REQ_CODE = "BUNDLE_KEY_REQ_CODE";
    /**
     * 用户名.
     */
    String KEY_USER_NAME = "BUNDLE_KEY_USER_NAME";
    /**
     * 用户证件号码.
     */
    String KEY_USER_CARDNUMBER = "BUNDLE_KEY_USER_CARDNUMBER";
    /**
     * 用户证件类型.
     */
    String KEY_CARD_TYPE = "BUNDLE_KEY_CARD_TYPE";
    /**
     * 企业证书组织机构代码.
     */
    String KEY_ENTER_ORG = "BUNDLE_KEY_ENTER_ORG";

    String KEY_FINDBACK_BY_SIGNET = "BUNDLE_KEY_FINDBACK_BY_SIGNET";

    String KEY_MSSP_ID = "BUNDLE_KEY_MSSP_ID";
    String KEY_SIGN_ID = "BUNDLE_KEY_SIGN_ID";

    String KEY_ANONYMOUS_ID = "BUNDLE_KEY_ANONYMOUS_ID";

    String KEY_ANONYMOUS_AUTHCODE = "BUNDLE_KEY_ANONYMOUS_AUTHCODE";
    /**
     * 签名算法.
     */
    String KEY_ADD_SIGN_ALGO = "BUNDLE_KEY_ADD_SIGN_ALGO";

    /**
     * 待签数据类型.
     */
    String KEY_ADD_SIGN_DATATYPE = "BUNDLE_KEY_ADD_SIGN_DATATYPE";

    /**
     * 签名方式.
     */
    String KEY_ADD_SIGN_TYPE = "BUNDLE_KEY_ADD_SIGN_TYPE";

    /**
     * 业务备注.
     */
    String KEY_ADD_MEMO = "BUNDLE_KEY_ADD_MEMO";

    /**
     * Both document keys start with BUNDLE_KEY_DOCU_ and are complete keys, unlike the bare
     * PREFIX_DOCU above.
     */
    String KEY_DOCU_ID = "BUNDLE_KEY_DOCU_ID";

    String KEY_DOCU_IMAGE = "BUNDLE_KEY_DOCU_IMAGE";

    /**
     * 身份证正面
     */
    String KEY_IDCARD_POSPIC =  "BUNDLE_KEY_IDCARD_POSPIC_FIELD";
    /**
     * 身份证反面
     */
    String KEY_IDCARD_NEGPIC =  "BUNDLE_KEY_IDCARD_NEGPIC_FIELD";

    /**
     * 手机号码.
     */
    String KEY_USER_MOBILE = "BUNDLE_KEY_USER_MOBILE";


}
