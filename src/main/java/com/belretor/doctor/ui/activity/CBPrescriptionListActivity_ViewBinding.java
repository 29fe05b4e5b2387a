/*
 * Binds the list screen's swipe layout, state view and recycler view by id into its fields, and
 * clears them on unbind; no click listeners are attached.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;

public class CBPrescriptionListActivity_ViewBinding implements Unbinder {

    private CBPrescriptionListActivity target;

    @UiThread
    public CBPrescriptionListActivity_ViewBinding(CBPrescriptionListActivity target) {
        // The default root is the activity's decor view, so the lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CBPrescriptionListActivity_ViewBinding(CBPrescriptionListActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the id is missing or the view has
        // the wrong type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CBPrescriptionListActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.multiStateView = null;
        target.recyclerView = null;
    }
}
