/*
 * Connects OrderSearchActivity's four view fields to the views in its layout by id, and clears
 * them again on unbind.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;

public class OrderSearchActivity_ViewBinding implements Unbinder {
    @UiThread
    public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
        // With only the activity given, the views are looked up in its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderSearchActivity_ViewBinding(OrderSearchActivity target, View source) {
        this.target = target;
        // Each lookup fails if the id is absent or the view has another type, so the layout must
        // contain all four views.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearchText'", EditText.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderSearchActivity target = this.target;
        // unbind works only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefresh = null;
        target.recyclerView = null;
        target.etSearchText = null;
        target.multiStateView = null;
    }

    private OrderSearchActivity target;
}
