/*
 * Wires the four views of the comment fragment's layout into its fields and clears them again on
 * unbind. Each lookup by id fails with an exception if the view is missing or has a different
 * type, so a layout change shows up as soon as the binding is constructed.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;

public class AudioVideoCommentFragment_ViewBinding implements Unbinder {
    private AudioVideoCommentFragment target;

    @UiThread
    public AudioVideoCommentFragment_ViewBinding(AudioVideoCommentFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.commentContent = Utils.findRequiredViewAsType(source, R.id.km_comment_content, "field 'commentContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioVideoCommentFragment target = this.target;
        // target is nulled before the fields are cleared, so a second unbind finds null and throws
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.multiStateView = null;
        target.recyclerView = null;
        target.commentContent = null;
    }
}
