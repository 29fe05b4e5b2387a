/*
 * Binds the list and the state view of AudioVideoCatalogFragment by resource id when constructed
 * and nulls them on unbind, for use with ButterKnife. A missing or mistyped view fails at bind
 * time with the field name in the message.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;

public class AudioVideoCatalogFragment_ViewBinding implements Unbinder {

    private AudioVideoCatalogFragment target;

    @UiThread
    public AudioVideoCatalogFragment_ViewBinding(AudioVideoCatalogFragment target, View source) {

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioVideoCatalogFragment target = this.target;
        // A second unbind throws, and the target reference is dropped before the view fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.multiStateView = null;
    }
}
