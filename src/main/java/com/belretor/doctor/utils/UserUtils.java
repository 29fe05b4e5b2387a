/*
 * Reads the signed-in doctor's values from SharePreUtil, such as the user id, comma-separated
 * cabinet codes and the "is_auth" status. It maps status codes 0 to 6 to label text, drawable
 * backgrounds, color resources and a pass check that shows a message on failure. Some methods read
 * the status from storage, while others take it as a parameter. setAuthValue combines the
 * background choice with getDocStatusText. logout clears storage but keeps the mobile and
 * usertoken values, so those reads must happen before the clear.
 */
package com.belretor.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.mingle.widget.a_2;

import java.util.Arrays;
import java.util.List;

public class UserUtils {

    /**
     * 获取用户ID
     * @return
     */
    public static String getUserId(){
        return SharePreUtil.getString(BaseApplication.getContext(), "userId");
    }

    /**
     * 判断是否为云舱设备登陆医生
     * @return
     */
    public static boolean isCabinet(){
       // Both conditions are needed: a non-empty "cabinet_code" and "cabinet_is_hospital_mode"
       // equal to 1.
       String cabinetCodes = SharePreUtil.getString(BaseApplication.getContext(),"cabinet_code");
        int isCabinetNet = SharePreUtil.getInt(BaseApplication.getContext(),"cabinet_is_hospital_mode");

       if( !TextUtils.isEmpty(cabinetCodes)&&isCabinetNet ==1){
            return true;
        }
        return false;
    }
    //云舱设备编码列表，保存时以逗号分隔
    public static List<String>getCabinetCodeList(){

        String cabinetCodes = SharePreUtil.getString(BaseApplication.getContext(),"cabinet_code");
        List<String> list;
        // Returns null, not an empty list, when nothing is stored. Arrays.asList gives a
        // fixed-size list, so add or remove on the result throws UnsupportedOperationException;
        // "A,B" becomes [A, B].
        if(TextUtils.isEmpty(cabinetCodes)){
            return null;
        }
        String[] array = cabinetCodes.split(",");
        list = Arrays.asList(array);
        return list;
    }
    public static String getCabinetCode(){

        String cabinetCodes = SharePreUtil.getString(BaseApplication.getContext(),"cabinet_code");
        if(TextUtils.isEmpty(cabinetCodes)){
            return null;
        }
        String[] array = cabinetCodes.split(",");
        // Only the text before the first comma is returned, so "A,B" gives "A".
        return array[0];

    }
    /**
     * 检查认证状态是否为 2、4、5、6 之一
     * @param contex
     */
    public static boolean isExamine(Context contex) {
        int isAuth = SharePreUtil.getInt(contex, "is_auth");
        // Statuses 0, 1, 3 and any other value return false.
        if (isAuth == 2 || isAuth == 4 || isAuth == 5 || isAuth == 6) {
            return true;
        }
        return false;
    }

    /**
     * 设置用户认证状态
     * @param activity
     * @param tv
     */
    public static void setAuthStatus( Activity activity, TextView tv){
        int isAuth = SharePreUtil.getInt(activity, "is_auth");
        // Reads the stored status and passes it on, so it matches the three-argument overload
        // given the same value.
        setAuthValue(activity, tv, isAuth);
    }
    /**
     * 设置用户认证状态
     * @param activity
     * @param tv
     * @param isAuth
     */
    public static void setAuthStatus( Activity activity, TextView tv,int isAuth){
        setAuthValue(activity, tv, isAuth);
    }

    public static void setAuthValue(Activity activity, TextView tv, int isAuth) {
        int resId ;
        // Background: 1 and unknown values use shape_febe13_100, 3 uses shape_fe0a0a_100, and 2,
        // 4, 5 and 6 use shape_e34c32_100.
        switch (isAuth){
            case 1:
                resId = R.drawable.shape_febe13_100;
                break;
            case 2:
                resId = R.drawable.shape_e34c32_100;
                break;
            case 3:
                resId = R.drawable.shape_fe0a0a_100;
                break;
            case 4:
                resId = R.drawable.shape_e34c32_100;
                break;
            case 5:
                resId = R.drawable.shape_e34c32_100;
                break;
            case 6:
                resId = R.drawable.shape_e34c32_100;
                break;
            default:
                resId = R.drawable.shape_febe13_100;
                break;
        }
        // Uses the overload that takes the status directly, so the label matches the isAuth passed
        // in, not the stored one.
        tv.setText(getDocStatusText(activity,isAuth));
        tv.setBackgroundResource(resId);
    }

    public static String getYWQStatusText(Activity activity) {
        String resId = null;
        int isAuth = SharePreUtil.getInt(activity, "is_auth");
        // Status 4 gives auth_3, 5 gives auth_4, 6 gives auth_2, and every other value gives
        // auth_1; the variable holds text, not a resource id.
        switch (isAuth) {
            case 0:
                resId = activity.getString(R.string.auth_1);
                break;
            case 1:
                resId = activity.getString(R.string.auth_1);
                break;
            case 2:
                resId = activity.getString(R.string.auth_1);
                break;
            case 3:
                resId = activity.getString(R.string.auth_1);
                break;
            case 4:
                resId = activity.getString(R.string.auth_3);
                break;
            case 5:
                resId = activity.getString(R.string.auth_4);
                break;
            case 6:
                resId = activity.getString(R.string.auth_2);
                break;
            default:
                resId = activity.getString(R.string.auth_1);
                break;
        }
        return resId;
    }

    /**
     * 认证状态为 4 时返回 true，否则弹出提示并返回 false
     */
    public static boolean isYWQCertifyOk(Context contex) {
        boolean isOk = false;
        int isAuth = SharePreUtil.getInt(contex, "is_auth");
        String msg = "";
        // Only status 4 passes. Statuses 2 and 6 share toast_ywq_status_6, 5 uses
        // toast_ywq_status_5, and the rest use auth_1.
        switch (isAuth) {
            case 0:
                msg = contex.getString(R.string.auth_1);
                break;
            case 1:
                msg = contex.getString(R.string.auth_1);
                break;
            case 2:
                msg = contex.getString(R.string.toast_ywq_status_6);
                break;
            case 3:
                msg = contex.getString(R.string.auth_1);
                break;
            case 4:
                isOk = true;
                break;
            case 5:
                msg = contex.getString(R.string.toast_ywq_status_5);
                break;
            case 6:
                msg = contex.getString(R.string.toast_ywq_status_6);
                break;
            default:
                msg = contex.getString(R.string.auth_1);
                break;
        }
        if (!isOk) {
            // The message is shown through a_2.e(...).show() only when the check fails.
            a_2.e(contex,msg, 0).show();
        }
        return isOk;
    }

    public static int getYWQStatusTextColor(Activity activity) {
        int resId = R.color.yellow_ff8e21;
        int isAuth = SharePreUtil.getInt(activity, "is_auth");
        // Returns a color resource id, not a color value: red_e34c32 for 4 and 5, yellow_ff8e21
        // otherwise.
        switch (isAuth) {
            case 1:
                resId = R.color.yellow_ff8e21;
                break;
            case 2:
                resId = R.color.yellow_ff8e21;
                break;
            case 3:
                resId = R.color.yellow_ff8e21;
                break;
            case 4:
                resId = R.color.red_e34c32;
                break;
            case 5:
                resId = R.color.red_e34c32;
                break;
            case 6:
                resId = R.color.yellow_ff8e21;
                break;
            default:
                resId = R.color.yellow_ff8e21;
                break;
        }
        return resId;
    }

    // 获得文本
    public static String getDocStatusText(Activity activity) {
        String docStatusText = "";
        // Uses the same mapping as the overload below, with the status read from storage: audit_3
        // covers 2, 4, 5 and 6, audit_4 is 3, and unknown values fall back to audit_1.
        int isAuth = SharePreUtil.getInt(activity, "is_auth");
        switch (isAuth) {
            case 0: // 未认证
                docStatusText = activity.getString(R.string.audit_1);
                break;
            case 1:// 待审核
                docStatusText = activity.getString(R.string.audit_2);
                break;
            case 2:
                docStatusText = activity.getString(R.string.audit_3);
                break;
            case 3:
                docStatusText = activity.getString(R.string.audit_4);
                break;
            case 4:
                docStatusText = activity.getString(R.string.audit_3);
                break;
            case 5:
                docStatusText = activity.getString(R.string.audit_3);
                break;
            case 6:
                docStatusText = activity.getString(R.string.audit_3);
                break;
            default:
                docStatusText = activity.getString(R.string.audit_1);
                break;
        }
        return docStatusText;
    }
    /**
     * setAuthValue uses this overload so the label follows the status it was given.
     */
    public static String getDocStatusText(Activity activity,int isAuth) {
        String docStatusText = "";
        switch (isAuth) {
            case 0: // 未认证
                docStatusText = activity.getString(R.string.audit_1);
                break;
            case 1:// 待审核
                docStatusText = activity.getString(R.string.audit_2);
                break;
            case 2:
                docStatusText = activity.getString(R.string.audit_3);
                break;
            case 3:
                docStatusText = activity.getString(R.string.audit_4);
                break;
            case 4:
                docStatusText = activity.getString(R.string.audit_3);
                break;
            case 5:
                docStatusText = activity.getString(R.string.audit_3);
                break;
            case 6:
                docStatusText = activity.getString(R.string.audit_3);
                break;
            default:
                docStatusText = activity.getString(R.string.audit_1);
                break;
        }
        return docStatusText;
    }

    //医生状态文本颜色
    public static int getDocStatusTextintColor(Activity activity) {
        int resId = R.color.yellow_ff8e21;
        int isAuth = SharePreUtil.getInt(activity, "is_auth");
        // red_e34c32 for 2 through 6 and yellow_ff8e21 for 1 and others, unlike
        // getYWQStatusTextColor, where 2, 3 and 6 stay yellow.
        switch (isAuth) {
            case 1:
                resId = R.color.yellow_ff8e21;
                break;
            case 2:
                resId = R.color.red_e34c32;
                break;
            case 3:
                resId = R.color.red_e34c32;
                break;
            case 4:
                resId = R.color.red_e34c32;
                break;
            case 5:
                resId = R.color.red_e34c32;
                break;
            case 6:
                resId = R.color.red_e34c32;
                break;
            default:
                resId = R.color.yellow_ff8e21;
                break;
        }
        return resId;
    }

    /**
     * 退出登陆
     */
    public static void logout(Context context){
        // Both values are read before clearSpData wipes storage and written back after it, so the
        // phone number and token survive logout.
        String mobile = SharePreUtil.getString(context, "mobile");
        String usertoken = SharePreUtil.getString(context, "usertoken");

        SharePreUtil.clearSpData(context);

        SharePreUtil.setValue(context, "is_login", false);
        SharePreUtil.setValue(context, "mobile", mobile);
        // is_first_install is set to true after the clear, and then ActivityManager is asked to
        // finish all activities.
        SharePreUtil.setValue(context, "is_first_install", true);
        SharePreUtil.setValue(context, "usertoken", usertoken);
        ActivityManager.getAppInstance().finishAllActivity();

    }
}
