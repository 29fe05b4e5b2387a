/*
 * Builds request signatures: each method joins the app credentials and its request arguments into
 * a "key=value&key=value" string, with the keys in ascending alphabetical order, then hashes that
 * string with getMD5 into lowercase hex. The credentials come from the fixed-value getters, and
 * the caller supplies the timestamp, so a signature can only be reproduced with the same
 * timestamp. Arguments are joined with plain string concatenation, so a null argument appears as
 * the text "null". test() sorts a sample list of key names and logs them, which shows the ordering
 * the sign methods follow.
 */
package com.belretor.doctor.utils;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CongBaoSignTool {
    /**
     * Value of app_id, the first key in every signature string.
     */
    public static String getAppId() {
        return "YOUR_APP_ID";
    }

    /**
     * Value of app_pwd, which is part of every hashed string.
     */
    public static String getAppPwd() {
        return "YOUR_APP_PWD";
    }

    /**
     * Value of ins_code, which is included in every signature string.
     */
    public static String getAppInsCode() {
        return "YOUR_INS_CODE";
    }

    /**
     * Milliseconds since the epoch; because the value is hashed, two calls even one millisecond
     * apart give different signatures.
     */
    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    //ListAPI 前三个参数算法
    public static String getBaseThreeParamSign(String key_word, int pagesize, int pageid, long timestamp) {
        // Keys are in ascending order, so pageid comes before pagesize ("pagei" < "pages") even
        // though the parameters arrive as pagesize, pageid.
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&ins_code=" + getAppInsCode()
                + "&key_word=" + key_word
                + "&pageid=" + pageid
                + "&pagesize=" + pagesize
                + "&timestamp=" + timestamp;
        return getMD5(param);
    }

    //DiseaseList
    public static String getDiseaseListSign(String deptid, String key_word, int pagesize, int pageid, long timestamp) {
        // deptid sits between app_pwd and ins_code because 'd' sorts before 'i'.
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&deptid=" + deptid
                + "&ins_code=" + getAppInsCode()
                + "&key_word=" + key_word
                + "&pageid=" + pageid
                + "&pagesize=" + pagesize
                + "&timestamp=" + timestamp;
        return getMD5(param);
    }

    //RecipeDetail
    public static String getRecipeDetailSign(String prese_id, long timestamp) {
        // The prese_id argument is signed under the key name preid.
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&ins_code=" + getAppInsCode()
                + "&preid=" + prese_id
                + "&timestamp=" + timestamp;
        return getMD5(param);
    }

    //AcupointList
    public static String getAcupointListSign(String key_word, String merid, int pagesize, int pageid, long timestamp) {
        // merid follows key_word because 'k' sorts before 'm'.
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&ins_code=" + getAppInsCode()
                + "&key_word=" + key_word
                + "&merid=" + merid
                + "&pageid=" + pageid
                + "&pagesize=" + pagesize
                + "&timestamp=" + timestamp;
        return getMD5(param);
    }

    //DiseaseList
    public static String getDiseaseSign(long timestamp) {
        // Signs only the three credentials and the timestamp, with no request-specific keys.
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&ins_code=" + getAppInsCode()
                + "&timestamp=" + timestamp;
        return getMD5(param);
    }

    //DrugSearch MedicineList TreatCaseList
    public static String getDrugSearchSign(String key_word, int pagesize, int pageid, long timestamp, int type) {
        // type comes after timestamp because the keys compare "ti" with "ty", and 'i' < 'y'.
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&ins_code=" + getAppInsCode()
                + "&key_word=" + key_word
                + "&pageid=" + pageid
                + "&pagesize=" + pagesize
                + "&timestamp=" + timestamp
                + "&type=" + type;
        return getMD5(param);
    }

    //GroupList
    public static String getGroupSign(long timestamp, String classifyId) {
        // classifyid is placed after app_pwd and before ins_code because 'c' < 'i'.
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&classifyid=" + classifyId
                + "&ins_code=" + getAppInsCode()
                + "&timestamp=" + timestamp;
        return getMD5(param);
    }

    //SyndromeList
    public static String getSyndromeListSign(long timestamp, String groupId) {
        // groupid is placed after app_pwd and before ins_code because 'g' < 'i'.
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&groupid=" + groupId
                + "&ins_code=" + getAppInsCode()
                + "&timestamp=" + timestamp;
        return getMD5(param);
    }

    //SyndromeSearchList
    public static String getSyndromeSearchListSign(long timestamp, String disCode, String key_word) {
        // discode precedes ins_code and key_word comes after it, keeping alphabetical order.
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&discode=" + disCode
                + "&ins_code=" + getAppInsCode()
                + "&key_word=" + key_word
                + "&timestamp=" + timestamp;
        return getMD5(param);
    }

    //CureList
    public static String getCureListSign(long timestamp, String groupId, String itemIds) {
        // itemids follows ins_code because "in" < "it".
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&groupid=" + groupId
                + "&ins_code=" + getAppInsCode()
                + "&itemids=" + itemIds
                + "&timestamp=" + timestamp;
        return getMD5(param);
    }

    //Therapy
    public static String getTherapySign(long timestamp, String disCode, String symCode) {
        // symcode sorts after ins_code and before timestamp because 'i' < 's' < 't'.
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&discode=" + disCode
                + "&ins_code=" + getAppInsCode()
                + "&symcode=" + symCode
                + "&timestamp=" + timestamp;
        return getMD5(param);
    }

    //RelatePresc
    public static String getRelatePrescSign(long timestamp, String disId, String symId) {
        // disid and symid take the same positions as discode and symcode in the Therapy signature.
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&disid=" + disId
                + "&ins_code=" + getAppInsCode()
                + "&symid=" + symId
                + "&timestamp=" + timestamp;
        return getMD5(param);
    }

    //PrescDetail
    public static String getPrescDetailSign(long timestamp, String presId) {
        // Same string as getRecipeDetailSign, so equal arguments give an equal hash.
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&ins_code=" + getAppInsCode()
                + "&preid=" + presId
                + "&timestamp=" + timestamp;
        return getMD5(param);
    }

    //收藏
    public static String getCBCollectSign(long timestamp, int collecttype, String content1, String detail,
                                          String title, String title1, String contentid,
                                          String img, String doctorId, String doctorName) {
        // timestamp comes before title ("tim" < "tit"), and title comes before title1 because it
        // is a prefix of title1; content1 comes before contentid because '1' < 'i'.
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&collecttype=" + collecttype
                + "&content1=" + content1
                + "&contentid=" + contentid
                + "&detail=" + detail
                + "&doctorid=" + doctorId
                + "&doctorname=" + doctorName
                + "&img=" + img
                + "&ins_code=" + getAppInsCode()
                + "&timestamp=" + timestamp
                + "&title=" + title
                + "&title1=" + title1;
        return getMD5(param);
    }

    //收藏列表
    public static String getCBCollectListSign(long timestamp, int pageSize, int pageId, String doctorId, String doctorName) {
        // doctorid comes before doctorname because "doctori" < "doctorn".
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&doctorid=" + doctorId
                + "&doctorname=" + doctorName
                + "&ins_code=" + getAppInsCode()
                + "&pageid=" + pageId
                + "&pagesize=" + pageSize
                + "&timestamp=" + timestamp;
        return getMD5(param);
    }

    //删除收藏
    public static String getCBDeleteCollectSign(long timestamp, String collectId, String doctorId, String doctorName) {
        // collectid sorts after app_pwd and before doctorid because "co" < "do".
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&collectid=" + collectId
                + "&doctorid=" + doctorId
                + "&doctorname=" + doctorName
                + "&ins_code=" + getAppInsCode()
                + "&timestamp=" + timestamp;
        return getMD5(param);
    }

    //检查收藏
    public static String getCheckCBCollectSign(long timestamp, int collectType, String contentId, String detail, String doctorId, String doctorName) {
        // This uses the same key order as getCBCollectSign without content1, img, title and
        // title1.
        String param = "app_id=" + getAppId()
                + "&app_pwd=" + getAppPwd()
                + "&collecttype=" + collectType
                + "&contentid=" + contentId
                + "&detail=" + detail
                + "&doctorid=" + doctorId
                + "&doctorname=" + doctorName
                + "&ins_code=" + getAppInsCode()
                + "&timestamp=" + timestamp;
        return getMD5(param);
    }

    /**
     * String.getBytes() uses the platform default charset, so the hash of non-ASCII values such as
     * Chinese keywords depends on that charset.
     */
    private static String getMD5(String params) {
        String resultString = "";
        try {
            // Algorithm names in a MessageDigest lookup are matched case-insensitively, so "md5"
            // resolves to MD5.
            MessageDigest md = MessageDigest.getInstance("md5");
            byte[] results = md.digest(params.getBytes());
            for (byte result : results) {
                // Masking turns the signed byte into 0–255, and values below 16 get a leading zero
                // so every byte gives two hex characters: 0x0A gives "0a" and -1 gives "ff", which
                // yields a 32-character result.
                int y = result & 0xFF;
                if (y < 16 && y >= 0) {
                    resultString += "0" + Integer.toHexString(y);
                } else {
                    resultString += Integer.toHexString(y);
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // When no MD5 provider exists, the signature is the empty string instead of an
            // exception.
            resultString = "";
        }
        return resultString;
    }

    /**
     * Sorting gives app_id, app_pwd, collecttype, content1, contentid, detail, img, ins_code,
     * timestamp, title, title1, the same relative order as the keys in getCBCollectSign, and each
     * key is logged at error level.
     */
    public static void test() {
        List<String> list = new ArrayList<>();
        list.add("img");
        list.add("title");
        list.add("ins_code");
        list.add("collecttype");
        list.add("app_pwd");
        list.add("app_id");
        list.add("content1");
        list.add("contentid");
        list.add("detail");
        list.add("timestamp");
        list.add("title1");

        // The comparator delegates to String.compareTo, so this is the natural lexicographic order
        // by UTF-16 char values.
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String t0, String t1) {
                return t0.compareTo(t1);
            }
        });

        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            Log.e("tag", "Collections-->" + iterator.next());
        }

    }

}
