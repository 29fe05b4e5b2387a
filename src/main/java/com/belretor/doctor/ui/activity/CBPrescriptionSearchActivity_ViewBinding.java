/*
 * Binds the prescription search screen's views by id into the activity's fields and sends
 * back-button clicks to its onClick. Each lookup is required, so a layout missing one of these ids
 * fails at bind time. The click listener drops rapid repeat taps. unbind clears the fields and the
 * listener and may run only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class CBPrescriptionSearchActivity_ViewBinding implements Unbinder {
    private CBPrescriptionSearchActivity target;

    private View backView;

    @UiThread
    public CBPrescriptionSearchActivity_ViewBinding(CBPrescriptionSearchActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CBPrescriptionSearchActivity_ViewBinding(final CBPrescriptionSearchActivity target, View source) {
        this.target = target;

        View view;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
        // Only the listener is wired here because the back view has no matching field in the
        // activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CBPrescriptionSearchActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.multiStateView = null;
        target.recyclerView = null;
        target.etSearch = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
