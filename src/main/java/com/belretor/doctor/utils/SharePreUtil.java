/*
 * Keeps the doctor's login and profile fields, plus one electronic prescription draft, in a single
 * private SharedPreferences file. Every method first fills the static preferences handle from the
 * Context it was given, if the handle is still empty, and then reads or writes through it.
 * saveLoginInfo and saveDoctorInfo split a response object into many keys through setValue. The
 * typed getters read those keys back with fixed defaults. The draft is stored as Gson JSON under
 * one key, so clearSpData removes it along with everything else.
 */
package com.belretor.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.belretor.doctor.bean.ElecTemporarySaveDrug;
import com.belretor.doctor.model.res.DoctorInfoRes;
import com.belretor.doctor.model.res.LoginRes;

import java.util.Set;

/**
 * 保存数据到SP
 */
public class SharePreUtil {

    /**
     * Name of the one preferences file that every method opens.
     */
    private static final String SharePreferncesName = "km_bat_doctor_setting";
    /**
     * Set by whichever method runs first. Later calls reuse it and ignore their own Context
     * argument.
     */
    private static SharedPreferences preferences;

    /**
     * Key for the JSON draft. It lives in the same file as the login keys, so clearSpData also
     * erases the draft.
     */
    private static final String ELEC_TemporarySaveDrug = "ElecTemporarySaveDrug";

    /**
     * 保存用户登录信息
     * @param act
     * @param info
     */
    public static void saveLoginInfo(Activity act, LoginRes info){
        // Each setValue call commits its own edit, so these fourteen keys are written one at a
        // time rather than as a single transaction.
        setValue(act, "is_login", true);
        setValue(act, "password", info.getPassword());
        setValue(act, "userId", info.getUser_id());
        setValue(act, "talktoken", info.getTalktoken());
        setValue(act, "username", info.getUsername());
        setValue(act, "usertoken", info.getUsertoken());
        setValue(act, "mobile", info.getMobile());
        setValue(act, "doctor_type", info.getDoctor_type());
        setValue(act, "real_name", info.getReal_name());
        setValue(act, "AVATAR", info.getAvatar());
        setValue(act, "gender", info.getGender());
        setValue(act, "ywq_user_id", info.getYwq_user_id());
        // The same key is overwritten by saveDoctorInfo, so whichever of the two methods runs last
        // decides its value. The same holds for cabinet_is_hospital_mode.
        setValue(act, "cabinet_code", info.getBoxcodes());
        setValue(act, "cabinet_is_hospital_mode", info.getIshospitalmode());
    }

    /**
     * 保存用户信息
     * @param act
     * @param data
     */
    public static void saveDoctorInfo(Activity act, DoctorInfoRes data){
        // Several keys here (AVATAR, real_name, username, mobile, gender) are also written by
        // saveLoginInfo, so the later call wins.
        setValue(act, "is_auth", data.getIs_auth());
        setValue(act, "AVATAR", data.getAvatar());
        setValue(act, "real_name", data.getReal_name());
        setValue(act, "username", data.getUsername());
        setValue(act, "mobile", data.getMobile());
        setValue(act, "AVATAR", data.getAvatar());
        setValue(act, "gender", data.getGender());
        setValue(act, "auth_phot", data.getDoctor_certificate());
        setValue(act, "auth_desc", data.getAuth_desc());
        setValue(act, "age", data.getAge());
        setValue(act, "intro", data.getPersonal_info());
        setValue(act, "expert", data.getExpert()); // 擅长
        setValue(act, "aotugraph", data.getDigital_signature());
        setValue(act, "cliendId", data.getClientid());
        setValue(act, "is_consult_service", data.getIs_consult_service());
        setValue(act, "store_id", data.getStore_id());

        // When the title object is null, docTitle and docTitle_id keep whatever value they had
        // before.
        if(data.getDoctitle() != null){
            setValue(act, "docTitle", data.getDoctitle().getTitle_name());
            setValue(act, "docTitle_id", data.getDoctitle().getTitle_id());
        }
        if(data.getDocdepart() != null){
            setValue(act, "docDepart", data.getDocdepart().getDepart_name());
            setValue(act, "docDepart_id", data.getDocdepart().getDepart_id());
            setValue(act, "cabinet_code", data.getDocdepart().getBoxcodes());
        } else {
            setValue(act, "cabinet_code", "");
        }
        if(data.getDocrshospital() != null){
            setValue(act, "docRsHospital", data.getDocrshospital().getHosname());
            setValue(act, "docRsHospital_id", data.getDocrshospital().getId());
            setValue(act, "cabinet_is_hospital_mode", data.getDocrshospital().getIshospitalmode());
        } else {
            // With no hospital, the Integer 0 goes through setValue's putInt branch, so the key
            // ends up holding an int.
            setValue(act, "cabinet_is_hospital_mode", 0);
        }
    }

    /**
     * Chooses the put method from the runtime type of object and returns the result of commit. A
     * null or unlisted type writes nothing and returns false. For example, if a getter returns
     * null, the earlier value under that key stays in place.
     */
    public static boolean setValue(Context context, String key, Object object) {

        boolean flag = false;

        if (preferences == null) {
            preferences = context.getSharedPreferences(SharePreferncesName,
                    Context.MODE_PRIVATE);
        }
        // Each call opens a new editor and commits it synchronously. The flag is true only when
        // the write reached storage.
        SharedPreferences.Editor edit = preferences.edit();

        if (object instanceof String) {
            flag = edit.putString(key, (String) object).commit();
        } else if (object instanceof Boolean) {
            flag = edit.putBoolean(key, (Boolean) object).commit();
        } else if (object instanceof Float) {
            flag = edit.putFloat(key, (Float) object).commit();
        } else if (object instanceof Integer) {
            flag = edit.putInt(key, (Integer) object).commit();
        } else if (object instanceof Long) {
            flag = edit.putLong(key, (Long) object).commit();
        } else if (object instanceof Set) {
            new IllegalArgumentException("Value can not be Set object!");
        }

        return flag;
    }

    /**
     * Returns false when the key is missing. Reading a key that holds another type throws
     * ClassCastException, which is standard SharedPreferences behaviour.
     */
    public static boolean getBoolean(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(SharePreferncesName,
                    Context.MODE_PRIVATE);
        }

        return preferences.getBoolean(key, false);
    }

    /**
     * Returns "" when the key is missing, for example after clearSpData.
     */
    public static String getString(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(SharePreferncesName,
                    Context.MODE_PRIVATE);
        }

        return preferences.getString(key, "");
    }

    public static Float getFloat(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(SharePreferncesName,
                    Context.MODE_PRIVATE);
        }

        return preferences.getFloat(key, 0l);
    }

    /**
     * Returns 0 when the key is missing. The cabinet_is_hospital_mode key is read this way.
     */
    public static int getInt(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(SharePreferncesName,
                    Context.MODE_PRIVATE);
        }

        return preferences.getInt(key, 0);
    }

    public static long getLong(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(SharePreferncesName,
                    Context.MODE_PRIVATE);
        }

        return preferences.getLong(key, 0l);
    }

    /**
     * Removes every key in the file, including is_login and the prescription draft.
     */
    public static void clearSpData(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(
                    SharePreferncesName, Context.MODE_PRIVATE);
        }
        preferences.edit().clear().commit();
    }

    /**
     * 处方笺暂存
     * 电子处方签暂存草稿
     * @param context
     * @param elecTemporarySaveDrug
     */
    public static void setElecTemporarySaveDrugValue(Context context, ElecTemporarySaveDrug elecTemporarySaveDrug) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(
                    SharePreferncesName, Context.MODE_PRIVATE);
        }
        // Serialises the whole draft object to JSON and replaces any earlier draft.
        preferences.edit().putString(ELEC_TemporarySaveDrug, new Gson().toJson(elecTemporarySaveDrug,ElecTemporarySaveDrug.class)).commit();
    }

    /**
     * 获取暂存电子处方签草稿
     * @param context
     * @return
     */
    public static ElecTemporarySaveDrug getElecTemporarySaveDrugValue(Context context) {
        if (preferences == null){
            preferences = context.getSharedPreferences(
                    SharePreferncesName, Context.MODE_PRIVATE);
        }
       // When no draft is stored, Gson parses "" and returns null, so callers must check the
       // result for null.
       return new Gson().fromJson(preferences.getString(ELEC_TemporarySaveDrug,""),ElecTemporarySaveDrug.class);
    }

    /**
     * 清除电子处方笺暂存
     * @param context
     */
    public static void clearElecTemporarySaveDrug(Context context){
        if (preferences == null)
        {
            preferences = context.getSharedPreferences(
                    SharePreferncesName, Context.MODE_PRIVATE);
        }
        // Removes only the draft key and leaves the login and profile keys in place.
        preferences.edit().remove(ELEC_TemporarySaveDrug).commit();
    }

}
