/*
 * Puts three views from a lecture fragment's layout into that fragment's fields, and clears them
 * again. The constructor looks up each view by id under the given root and casts it to the field's
 * type, failing if the view is absent. unbind may run only once; it nulls all three fields.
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

public class HighQualityLectureFragment_ViewBinding implements Unbinder {

    private HighQualityLectureFragment target;

    @UiThread
    public HighQualityLectureFragment_ViewBinding(HighQualityLectureFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HighQualityLectureFragment target = this.target;
        // A second unbind finds the target already cleared, so it throws instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.multiStateView = null;
    }
}
