/*
 * Assigns the single RecyclerView with id recyclerView to WesternDrugTypeListFragment's field when
 * constructed, and clears it in unbind(). This screen binds no refresh or state view.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

/**
 * ButterKnife binding: assigns WesternDrugTypeListFragment's bound view fields.
 */
public class WesternDrugTypeListFragment_ViewBinding implements Unbinder {
  private WesternDrugTypeListFragment target;

  @UiThread
  public WesternDrugTypeListFragment_ViewBinding(WesternDrugTypeListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WesternDrugTypeListFragment target = this.target;
    // Throws when unbind() runs after the field was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
