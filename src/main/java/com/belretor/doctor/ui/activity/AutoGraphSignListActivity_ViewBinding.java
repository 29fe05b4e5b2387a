/*
 * Connects the two signing choices of AutoGraphSignListActivity to its single onClick handler,
 * which tells them apart by view id. DebouncingOnClickListener ignores a click that arrives too
 * soon after another, so a quick double tap does not open two screens. unbind detaches both
 * listeners and may run only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class AutoGraphSignListActivity_ViewBinding implements Unbinder {
    private AutoGraphSignListActivity target;

    /**
     * Kept only so unbind can detach the listener from each view.
     */
    private View superPhotoView;
    private View superYwqView;

    @UiThread
    public AutoGraphSignListActivity_ViewBinding(AutoGraphSignListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutoGraphSignListActivity_ViewBinding(final AutoGraphSignListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.super_photo, "method 'onClick'");
        superPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.super_ywq, "method 'onClick'");
        superYwqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops later clicks from reaching the detached activity.
        superPhotoView.setOnClickListener(null);
        superPhotoView = null;
        superYwqView.setOnClickListener(null);
        superYwqView = null;
    }
}
