/*
 * Runs a subclass's onMClick only when at least 1000 ms have passed since the last accepted click,
 * or, when built with false, shows a dialog chosen by the stored auth status instead.
 * lastClickTime is static, so the throttle is shared by every instance: an accepted click on one
 * button blocks clicks on any other button using this class for the next second.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belretor.doctor.R;
import com.belretor.doctor.ui.activity.OrganizingDataActivity;
import com.belretor.doctor.utils.SharePreUtil;

/*
 * 防止快速点击 子类实现 onMClick方法
 */
public abstract class MOnClickListener implements View.OnClickListener {

    //两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * True by default, which means throttle and dispatch; false sends every click to showAuthHint
     * and onMClick never runs.
     */
    private boolean isTrue = true;
    /**
     * Shared by all instances and starts at 0, so the first click in the process always passes,
     * since currentTime minus 0 far exceeds the delay.
     */
    private static long lastClickTime;

    public MOnClickListener() {
    }


    public MOnClickListener(Context activity, boolean isTrue) {
        this.activity = activity;
        this.isTrue = isTrue;
    }

    @Override
    public void onClick(View v) {

        if (isTrue) {
            long currentTime = System.currentTimeMillis();
            long cha = currentTime - lastClickTime;
            // Dropped clicks do not update lastClickTime, so the window is measured from the last
            // accepted click: accepted at 5000, a click at 5600 gives 600 and is dropped, and a
            // click at 6000 gives 1000 and passes.
            if (cha >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onMClick(v);
            }
        } else {
            showAuthHint();

        }

    }

    /**
     * Only set by the two-argument constructor; the no-argument constructor leaves it null, so
     * that form must keep isTrue true or showAuthHint fails on the null context.
     */
    private Context activity;

    /**
     * 判断审核状态
     */
    private void showAuthHint() {
        // A status other than 0, 1, 3, 5 or 6 matches none of the branches, so the click shows
        // nothing at all.
        int is_auth = SharePreUtil.getInt(activity, "is_auth");
        // 0：未认证；1、6：审核中；3、5：审核未通过
        if (is_auth == 0) {
            // On confirm it opens OrganizingDataActivity; the dialog is dismissed on both confirm
            // and cancel.
            new DialogHint(activity, activity.getString(R.string.auth_no_content), (Dialog dialog, boolean confirm) -> {
                if (confirm) {
                    activity.startActivity(new Intent(activity, OrganizingDataActivity.class));
                }
                dialog.dismiss();
            }).setTitle(activity.getString(R.string.hint))
                    .setNegativeButton(activity.getString(R.string.cancel))
                    .setPositiveButton(activity.getString(R.string.promptly_auth))
                    .show();
        } else if (is_auth == 1 || is_auth == 6) {

            // Both buttons only close this dialog, because there is nothing to do while the review
            // is pending.
            new DialogHint(activity, activity.getString(R.string.auth_ing_content), (dialog, confirm1) -> {
                dialog.dismiss();
            }).setTitle(activity.getString(R.string.hint))
                    .setNegativeButton(activity.getString(R.string.cancel))
                    .setPositiveButton(activity.getString(R.string.sure))
                    .show();
        } else if (is_auth == 3 || is_auth == 5) {
            new DialogHint(activity, activity.getString(R.string.auth_error_content), (Dialog dialog, boolean confirm) -> {
                if (confirm) {
                    activity.startActivity(new Intent(activity, OrganizingDataActivity.class));
                }
                dialog.dismiss();
            }).setTitle(activity.getString(R.string.hint))
                    .setNegativeButton(activity.getString(R.string.cancel))
                    .setPositiveButton(activity.getString(R.string.resubmit))
                    .show();
        }

    }


    /**
     * 在此处实现点击事件
     *
     * @param noDoubleClickView 被点击的View
     */

    public abstract void onMClick(View noDoubleClickView);

}
