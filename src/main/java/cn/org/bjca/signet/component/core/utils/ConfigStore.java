package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.org.bjca.signet.component.core.bean.params.ParamUserRef;
import cn.org.bjca.signet.component.core.db.UserInfoStore;
import cn.org.bjca.signet.component.core.exception.SignetException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 数据存储工具
 */
public final class ConfigStore {

    /**
     * 属性配置名称
     */
    private static final String CONFIG_PREFS_NAME = "SIGNET_CONFIG";

    private static String APP_POLICY_KEY = "APP_POLICY";
    private static String OCR_CONFIG_KEY = "OCR_CONFIG";
    private static String APP_ID_KEY = "APP_ID";
    //服务器地址
    private static String SERV_URL_KEY = "SERV_URL";
    private static String SYMM_ENC_KEY_NAME = "SYMM_ENC_KEY";
    //当前用户id
    private static String CURRENT_MSSP_ID_KEY = "CURRENT_MSSP_ID";
    // 老版本更新标志位
    private static String UPDATE_FROM_OLD_VERSION_KEY = "UPDATE_DATA_FROM_OLDVERSION";
    //老版本更新标志位 表示老版本的数据已经更新完成
    private static String UPDATE_FROM_OLD_VERSION_FINISH_KEY = "UPDATE_DATA_FROM_OLDVERSION_FINISH";
    //随机数种子
    private static String SEED_RANDOM_KEY = "SEED_RANDOM";
    private static String KEYBOARD_RESET_SHOW_KEY = "KEYBOARD_RESET_SHOW";
    //配置文件版本
    private static String CONFIG_FILE_VERSION_KEY = "CONFIG_FILE_VERSION";
    private static String CONFIG_VERSION = "2.2.0";

    //旧配置键前缀 -> 用户信息字段名（旧值未加密）
    private static Map<String, String> USER_INFO_SUFFIXES = new HashMap<>();
    //旧配置键前缀 -> 用户数据字段名（旧值需解密）
    private static Map<String, String> KEY_SUFFIXES = new HashMap<>();

    /**********************配置DefaultPreference的方法**************************/
    /**
     * 从缺省属性文件读取属性内容
     */
    public static String getDefaultPreference(Context context, String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // The default is an empty string, so a missing key returns "" rather than null.
        String value = new String();
        return settings.getString(key, value);
    }

    /**
     * Both maps are static and filled on every call. Repeated calls overwrite the same entries, so
     * this is harmless. Values are always stored under the new field names: USER_INFO_SUFFIXES
     * values are copied as is, while KEY_SUFFIXES values pass through decryptLocal first. A user
     * entry that cannot be parsed, or a value that cannot be decrypted, is skipped; any other
     * exception aborts the rest of the migration silently, so a partial migration can remain.
     */
    public static void migrateOldVersionData(Context context){
        //证书类型：RSA离线认证证书
        KEY_SUFFIXES.put("KEY_OFFLINE_LOGIN_RSA", "_RSA_OFFLINE_AUTH_RANDOM");
        //证书类型：SM2离线认证证书
        KEY_SUFFIXES.put("KEY_OFFLINE_LOGIN_SM2", "_SM2_OFFLINE_AUTH_RANDOM");
        //证书类型：RSA离线签名证书
        KEY_SUFFIXES.put("KEY_OFFLINE_SIGN_RSA", "_RSA_OFFLINE_SIGN_RANDOM");
        //证书类型：SM2离线签名证书
        KEY_SUFFIXES.put("KEY_OFFLINE_SIGN_SM2", "_SM2_OFFLINE_SIGN_RANDOM");
        //证书类型：RSA在线认证证书
        KEY_SUFFIXES.put("KEY_LOGIN_RSA", "_RSA_AUTH_RANDOM");
        //证书类型：RSA在线签名证书
        KEY_SUFFIXES.put("KEY_SIGN_RSA", "_RSA_SIGN_RANDOM");
        //证书类型：SM2在线认证证书
        KEY_SUFFIXES.put("KEY_LOGIN_SM2", "_SM2_AUTH_RANDOM");
        //证书类型：SM2在线签名证书
        KEY_SUFFIXES.put("KEY_SIGN_SM2", "_SM2_SIGN_RANDOM");

        KEY_SUFFIXES.put("KEY_LOGIN_RANDOM", "_RANDOM_PIN");

        USER_INFO_SUFFIXES.put("KEY_USER_NAME_INFO", "_USER_NAME");
        USER_INFO_SUFFIXES.put("KEY_USER_IDNUM_INFO", "_ID_CARD_NUM");

        KEY_SUFFIXES.put("KEY_FINGER_IV", "_FINGER_IV");
        KEY_SUFFIXES.put("KEY_FINGER_ENC_RESULT", "_FINGER_ENC_RESULT");
        KEY_SUFFIXES.put("KEY_ACCESS_TOKEN", "_TOKEN");
        KEY_SUFFIXES.put("KEY_USER_NAME", "_USER_NAME");
        KEY_SUFFIXES.put("KEY_SIGN_IMAGE", "_HANDWRITE_IMG");
        KEY_SUFFIXES.put("KEY_USER_MOBILE", "_USER_PHONE");
        KEY_SUFFIXES.put("CERT_OFFLINE_LOGIN_RSA", "_RSA_OFFLINE_AUTH_CERT");
        KEY_SUFFIXES.put("CERT_OFFLINE_SIGN_RSA", "_RSA_OFFLINE_SIGN_CERT");
        KEY_SUFFIXES.put("CERT_OFFLINE_LOGIN_SM2", "_SM2_OFFLINE_AUTH_CERT");
        KEY_SUFFIXES.put("CERT_OFFLINE_SIGN_SM2", "_SM2_OFFLINE_SIGN_CERT");
        KEY_SUFFIXES.put("RSA_LOGIN_CERT", "_RSA_AUTH_CERT");
        KEY_SUFFIXES.put("RSA_SIGN_CERT", "_RSA_SIGN_CERT");
        KEY_SUFFIXES.put("SM2_LOGIN_CERT", "_SM2_AUTH_CERT");
        KEY_SUFFIXES.put("SM2_SIGN_CERT", "_SM2_SIGN_CERT");

        try{

            // The old keys differ from the new ones. For example, the seed moves from
            // "KEY_SEED_RANDOM" to "SEED_RANDOM" and is stored unchanged.
            putConfig(context,SEED_RANDOM_KEY,getDefaultPreference(context,"KEY_SEED_RANDOM"));

            putConfig(context,APP_POLICY_KEY,SealCryptoUtil.decryptLocal(context,getDefaultPreference(context,"APP_POLICY")));


            String userList = SealCryptoUtil.decryptLocal(context,getDefaultPreference(context,"KEY_USER_LIST"));
            //用户列表 不为空
            if(!ValidationUtils.isNullOrEmpty(userList)){
                //用户列表为 `&&` 分隔的Json字符串
                userList = userList.substring(userList.indexOf("{"),userList.length());
                String [] userRefArray = null;
                if(userList.contains("&&")){
                    userRefArray = userList.split("&&");
                }else{
                    userRefArray = new String[]{userList};
                }
                // A set is used so that duplicate user ids are updated only once, though
                // insertUser has already been called once for each entry.
                Set<String> userMsspIdSet = new HashSet<>();
                for(int index =0; index < userRefArray.length ;index++){
                    // A fragment that cannot be parsed is skipped, so the other users still move.
                    ParamUserRef userRef = JsonUtils2.fromJson2(userRefArray[index],ParamUserRef.class);
                    if (userRef == null) {
                        continue;
                    }
                    UserInfoStore.getInstance(context).insertUser(userRef.getMsspID());
                    userMsspIdSet.add(userRef.getMsspID());
                }

                for(String userMsspId : userMsspIdSet){
                    for(String key :USER_INFO_SUFFIXES.keySet()){
                        // The old preference key is the map key followed directly by the user id,
                        // for example "KEY_USER_NAME_INFO" + id. A missing key passes "".
                        UserInfoStore.getInstance(context).updateUserInfo(userMsspId,USER_INFO_SUFFIXES.get(key),getDefaultPreference(context,key+userMsspId));
                    }
                }

                for(String userMsspId : userMsspIdSet){
                    // KEY_USER_NAME also targets "_USER_NAME". Because this loop runs after the
                    // USER_INFO loop, its decrypted value overwrites the one from
                    // KEY_USER_NAME_INFO, unless that decrypted value is empty.
                    for(String key :KEY_SUFFIXES.keySet()){
                        String value;
                        try {
                            value = SealCryptoUtil.decryptLocal(context,getDefaultPreference(context,key+userMsspId));
                        } catch (SignetException e) {
                            // A value that cannot be decrypted is skipped; the other fields
                            // still move.
                            e.printStackTrace();
                            continue;
                        }
                        if(ValidationUtils.isNullOrEmpty(value) && USER_INFO_SUFFIXES.containsValue(KEY_SUFFIXES.get(key))){
                            continue;
                        }
                        UserInfoStore.getInstance(context).updateUserInfo(userMsspId,KEY_SUFFIXES.get(key),value);
                    }
                }

            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }
    public static void putDefaultPreference(Context context, String key, String value) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor preferencesEditor = settings.edit();
        preferencesEditor.putString(key, value);
        // commit writes synchronously, so the value is on disk before this method returns.
        preferencesEditor.commit();
    }


    /**********************配置SIGNET_CONFIG(新建)的方法**************************/

    /**
     * 通过键读取值
     * 键不存在时返回空字符串
     */
    public static String getConfig(Context context, String key) {
        // Reads from the separate "SIGNET_CONFIG" file, not from the default preferences.
        return context.getSharedPreferences(ConfigStore.CONFIG_PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putConfig(Context context, String key, String value) {
        SharedPreferences.Editor srcEditor = context.getSharedPreferences(ConfigStore.CONFIG_PREFS_NAME, Context.MODE_PRIVATE).edit();
        srcEditor.putString(key, value);
        srcEditor.commit();
    }
}
