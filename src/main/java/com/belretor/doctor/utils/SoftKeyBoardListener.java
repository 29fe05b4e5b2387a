/*
 * Detects the soft keyboard opening or closing by comparing the window's visible height on every
 * global layout of the activity's decor view. The first layout stores a baseline height. A later
 * drop or rise larger than the threshold reports the difference and moves the baseline to the new
 * height. setListener builds the watcher and attaches the callback.
 */
package com.belretor.doctor.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 软键盘弹出/收起监听:根据窗口可见区域高度的变化判断
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            // The visible display frame excludes the area covered by the keyboard, so its height
            // shrinks when the keyboard opens.
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // A zero baseline means nothing has been measured yet, so the first height is only
            // stored.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            if (rootViewVisibleHeight == visibleHeight) {
                return;
            }
            // 可见高度变化超过 200px 才算键盘弹出/收起
            if (rootViewVisibleHeight - visibleHeight > 200) {
                if (listener != null) {
                    listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                }
                // The baseline moves only after a large change, so small shifts add up until one
                // crosses the threshold: 1920 to 1000 reports a show of 920, and a later 1000 to
                // 1900 reports a hide of 900.
                rootViewVisibleHeight = visibleHeight;
            } else if (visibleHeight - rootViewVisibleHeight > 200) {
                if (listener != null) {
                    listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        // The layout callback reads this field each time it runs, so setting it right after
        // construction still takes effect.
        softKeyBoardListener.listener = onSoftKeyBoardChangeListener;
    }
}
