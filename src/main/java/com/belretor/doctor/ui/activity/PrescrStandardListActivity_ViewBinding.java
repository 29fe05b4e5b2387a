/*
 * Fills the three view fields of PrescrStandardListActivity by id, from the window's decor view or
 * from a given root, and clears them again on unbind. Unbinding twice throws, because the first
 * call nulls the stored target.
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

public class PrescrStandardListActivity_ViewBinding implements Unbinder {
    private PrescrStandardListActivity target;

    @UiThread
    public PrescrStandardListActivity_ViewBinding(PrescrStandardListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrescrStandardListActivity_ViewBinding(PrescrStandardListActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name only appears in that error message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrescrStandardListActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.swipeRefreshLayout = null;
        target.multiStateView = null;
        target.recyclerView = null;
    }
}
