/*
 * Binds only a MultiStateView and a RecyclerView for CabinetCategoryFragment, with no refresh
 * layout, and clears both in unbind.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.kennyc.view.MultiStateView;

/**
 * ButterKnife binding: assigns CabinetCategoryFragment's bound view fields.
 */
public class CabinetCategoryFragment_ViewBinding implements Unbinder {
  private CabinetCategoryFragment target;

  @UiThread
  public CabinetCategoryFragment_ViewBinding(CabinetCategoryFragment target, View source) {
    this.target = target;

    // Either lookup throws IllegalStateException if its id is missing under source or the view
    // there has another type.
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CabinetCategoryFragment target = this.target;
    // A second unbind throws, since the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.recyclerView = null;
  }
}
