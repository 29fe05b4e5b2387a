/*
 * Binds the two RecyclerView fields of CBSearchDialogFragment from an inflated view and nulls them
 * again on unbind; findRequiredViewAsType fails if either id is absent or holds another view type.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class CBSearchDialogFragment_ViewBinding implements Unbinder {
  private CBSearchDialogFragment target;

  @UiThread
  public CBSearchDialogFragment_ViewBinding(CBSearchDialogFragment target, View source) {
    this.target = target;

    target.rvSex = Utils.findRequiredViewAsType(source, R.id.recycler_view_sex, "field 'rvSex'", RecyclerView.class);
    target.rvTaste = Utils.findRequiredViewAsType(source, R.id.recycler_view_taste, "field 'rvTaste'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CBSearchDialogFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSex = null;
    target.rvTaste = null;
  }
}
