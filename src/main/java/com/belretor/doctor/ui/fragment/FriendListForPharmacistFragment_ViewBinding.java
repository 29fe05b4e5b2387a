/*
 * Fills the fragment's bound view fields by looking up each layout id in the inflated view, and
 * nulls them again on unbind.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.widget.SideBar;

public class FriendListForPharmacistFragment_ViewBinding implements Unbinder {
    private FriendListForPharmacistFragment target;

    @UiThread
    public FriendListForPharmacistFragment_ViewBinding(FriendListForPharmacistFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_contacts, "field 'mListView'", ListView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivClearText = Utils.findRequiredViewAsType(source, R.id.ivClearText, "field 'ivClearText'", ImageView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendListForPharmacistFragment target = this.target;
        // unbind may run only once; a second call throws instead of silently clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before its fields are cleared, so this binding no longer
        // holds on to the fragment.
        this.target = null;

        target.mListView = null;
        target.etSearch = null;
        target.ivClearText = null;
        target.swipeRefresh = null;
        target.multiStateView = null;
        target.sideBar = null;
        target.dialog = null;
    }
}
