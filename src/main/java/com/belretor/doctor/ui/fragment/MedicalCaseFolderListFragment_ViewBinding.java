/*
 * Butter Knife view binding for the case folder list: the constructor looks up the swipe layout,
 * state view, recycler view and search box by id in the inflated layout and stores them in the
 * fragment's fields, and unbind nulls those fields and forgets the fragment, so views are not
 * reached after the view is destroyed.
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
import com.belretor.doctor.widget.ClearEditText;

public class MedicalCaseFolderListFragment_ViewBinding implements Unbinder {
  private MedicalCaseFolderListFragment target;

  @UiThread
  public MedicalCaseFolderListFragment_ViewBinding(MedicalCaseFolderListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalCaseFolderListFragment target = this.target;
    // A second unbind is an error, since the fragment reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.multiStateView = null;
    target.recyclerView = null;
    target.etSearch = null;
  }
}
