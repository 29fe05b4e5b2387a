/*
 * Holds the static storage that every result parser extends. Because the maps are static, each
 * subclass reads the same objectResults. Something must fill that map before any parseResult is
 * called, and a later write replaces what an earlier request left under the same key. The private
 * string fields hold key names, many matching literals the parsers read, such as ERR_CODE and
 * REQ_CODE. createBaseResult builds an error-only result from the same map.
 */
package cn.org.bjca.signet.component.core.parser;

import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;

import java.util.HashMap;
import java.util.Map;

public class SignetResultStore {

    /**
     * Static and public, so every subclass shares this one map with any other class that touches
     * it.
     */
    static public Map<String, String> stringResults = new HashMap<>();
    /**
     * The map each parseResult reads. Values are raw objects, such as lists, so parsers either
     * cast or stringify them.
     */
    static public Map<String, Object> objectResults = new HashMap<>();

    /**
     * A third shared map, separate from the two result maps; its entries do not appear in any
     * parseResult output.
     */
    static public Map<String, String> stringCache = new HashMap<>();

    /**
     * Key names with a TEMP_ prefix, kept apart from the result keys below.
     */
    static private String tempBestfacePath = "TEMP_BESTFACE_PATH";
    static private String tempOcrConfig = "TEMP_OCR_CONFIG";
    static private String tempOcrCurrentTime = "TEMP_OCR_CURRENT_TIME";
    static private String tempIdPosPicField = "TEMP_ID_POSPIC_FIELD";
    static private String tempIdNegPicField = "TEMP_ID_NEGPIC_FIELD";

    /**
     * Unlike the key names, these values begin with a slash and end in .jpg.
     */
    static private String infoSideImagePath = "/TEMP_USER_IDCARD_INFOSIDE.jpg";
    static private String flagSideImagePath = "/TEMP_USER_IDCARD_FLAGSIDE.jpg";
    static private String userCertKey = "USER_CERT";
    static private String signDataListKey = "SIGN_DATA_LIST";
    static private String signDataJobIdKey = "SIGN_DATA_JOB_ID";
    static private String offlineCertKey = "OFFLINE_CERT";
    static private String offlineSignatureKey = "OFFLINE_SIGNATURE";
    static private String enterpriseSealImageKey = "ENTERPRISE_SEAL_IMAGE";
    static private String enterpriseNameKey = "ENTERPRISE_NAME";
    static private String enterpriseSealListKey = "ENTERPRISE_SEAL_LIST";
    static private String enterpriseSealTotalKey = "ENTERPRISE_SEAL_TOTAL";
    static private String docuStatusKey = "DOCU_STATUS";
    static private String docuUrlKey = "DOCU_URL";
    static private String sealLocationKey = "SEAL_LOCATIONA";
    static private String docuSealImageKey = "DOCU_SEAL_IMAGE";
    static private String liveCheckBestFaceKey = "LIVECHECK_BEST_FACE_IMAGE";
    static private String deviceListKey = "DEVICE_LIST";
    static private String userPinKey = "USER_PIN";
    static private String userStateCodeKey = "USER_STATE_CODE";
    static private String reqCodeKey = "REQ_CODE";
    /**
     * Same text as the "ERR_CODE" literal every parser reads.
     */
    static private String errCodeKey = "ERR_CODE";
    static private String errMsgKey = "ERR_MSG";
    static private String userMsspIdKey = "USER_MSSPID";
    static private String userNameKey = "USER_NAME";
    static private String userMobileKey = "USER_MOBILE";
    static private String userIdCardNumberKey = "USER_ID_CARD_NUMBER";
    static private String userIdCardTypeKey = "USER_ID_CARD_TYPE";
    static private String userSignImageKey = "USER_SIGN_IMAGE";
    static private String userSexKey = "USER_SEX";
    static private String userFolkKey = "USER_FOLK";
    static private String userBirthdayKey = "USER_BIRTHDAY";
    static private String userAddressKey = "USER_ADDRESS";
    static private String userIdCardIssueKey = "USER_ID_CARD_ISSUE";
    static private String userIdCardPeriodKey = "USER_ID_CARD_PERIOD";
    static private String userIdCardHeadImgKey = "USER_ID_CARD_HEAD_IMGBASE64";
    static private String userIdCardInfoSideImgKey = "USER_ID_CARD_INFOSIDE_IMGBASE64";
    static private String userIdCardFlagSideImgKey = "USER_ID_CARD_FLAGSIDE_IMGBASE64";
    static private String tempPrecheckResultKey = "TEMP_PRECHECK_RESULT";
    static private String tempSignInitResultKey = "TEMP_SIGNINIT_RESULT";
    static private String tempAddSignResultKey = "TEMP_ADD_SIGN_RESULT";
    static private String tempSignDocInitResultKey = "TEMP_SIGNDOC_INIT_RESULT";
    static private String tempDocuIdKey = "TEMP_DOCU_ID";

    /**
     * @return 返回可以被直接修改的SignetBaseResult
     */
    final static public SignetBaseResult createBaseResult() {
        // Builds a fresh object on each call, so changes to it touch neither the map nor any
        // earlier result; as elsewhere, absent keys become "null".
        SignetBaseResult result = new SignetBaseResult();
        result.setErrCode(String.valueOf(objectResults.get("ERR_CODE")));
        result.setErrMsg(String.valueOf(objectResults.get("ERR_MSG")));
        return result;
    }

}
