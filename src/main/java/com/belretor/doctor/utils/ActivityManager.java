/*
 * Keeps one shared record of open activities so they can all be finished together. Callers add an
 * activity on creation and remove it on destruction, and finishAllActivity() closes whatever is
 * still recorded.
 */
package com.belretor.doctor.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 界面管理：BaseActivity 在创建时登记、销毁时移除，退出登录时一次关闭全部界面
 */
public class ActivityManager {

    private static ActivityManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivityManager getAppInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭所有界面
     */
    public void finishAllActivity() {
        // Iterates over a copy, so removals from activityStack while finishing cannot disturb the
        // loop. Activities that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
