/*
 * Static helpers that show, hide or test for the soft keyboard through the system
 * InputMethodManager. Each call looks the service up again from the given Context or Activity, and
 * no state is kept between calls.
 */
package com.belretor.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeybordUtil {

    /**
     * 开启键盘
     */
    public static void openKeybord(View view, Context mContext){
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to show for this view, then also calls toggleSoftInput with
        // SHOW_FORCED. That second call acts on the currently active input method and is not tied
        // to the view.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
    * 关闭键盘
    * @param view 输入框
    * @param mContext 上下文
    */
    public static void closeKeybord(View view, Context mContext){
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard whether it was shown implicitly or with SHOW_FORCED. The view
        // only supplies the window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);    }

    /**
     *  判断软键盘是否显示
     */
    public static boolean isSoftInputShow(Activity mActivity) {
        // peekDecorView returns null while the window has no decor view yet, and in that case the
        // method reports false without asking the input method.
        View v = mActivity.getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The result is inferred from input-method activity plus a focused view. It is not
            // measured from the keyboard's size on screen.
            return imm.isActive() && mActivity.getWindow().getCurrentFocus() != null;
        }
        return false;
    }

    /**
     * 关闭虚拟键盘
     * @param context 上下文
     */
    public static void close(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no token to hide from, so nothing happens. HIDE_NOT_ALWAYS
        // leaves a keyboard open if it was shown with SHOW_FORCED, unlike the 0 flag in
        // closeKeybord.
        if (imm != null && context.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
