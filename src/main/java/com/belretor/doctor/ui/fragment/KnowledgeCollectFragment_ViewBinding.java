/*
 * Butter Knife binding for KnowledgeCollectFragment. The constructor looks up the three @BindView
 * views in the inflated layout and assigns them to the fragment's fields, throwing if an id is
 * missing or has the wrong type. unbind nulls those fields and then the target, so a second unbind
 * call throws IllegalStateException.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;

public class KnowledgeCollectFragment_ViewBinding implements Unbinder {
    private KnowledgeCollectFragment target;

    @UiThread
    public KnowledgeCollectFragment_ViewBinding(KnowledgeCollectFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        KnowledgeCollectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefresh = null;
        target.multiStateView = null;
    }
}
