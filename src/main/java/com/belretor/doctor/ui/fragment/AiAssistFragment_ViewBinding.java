/*
 * Binds the five views of AiAssistFragment by resource id when constructed and clears them on
 * unbind, for use with ButterKnife. Each lookup is required and typed, so a missing view or a
 * wrong type fails at bind time, and the error names the quoted field.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;

public class AiAssistFragment_ViewBinding implements Unbinder {

    /**
     * Held only until unbind; a null value afterwards marks the binding as cleared.
     */
    private AiAssistFragment target;

    @UiThread
    public AiAssistFragment_ViewBinding(AiAssistFragment target, View source) {

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
        target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", EditText.class);
        target.hotText = Utils.findRequiredViewAsType(source, R.id.tv_hot_text, "field 'hotText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AiAssistFragment target = this.target;
        // A second unbind throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so this binding no longer
        // reaches the fragment after unbind.
        this.target = null;
        target.recyclerView = null;
        target.swipeRefresh = null;
        target.multiStateView = null;
        target.etKeyWord = null;
        target.hotText = null;
    }
}
