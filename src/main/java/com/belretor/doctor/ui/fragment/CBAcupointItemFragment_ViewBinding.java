/*
 * Binds the fragment's single tagFlowLayout field to the tagflowlayout_type view and clears it in
 * unbind. The lookup fails at bind time if the view is missing.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CBAcupointItemFragment_ViewBinding implements Unbinder {
  private CBAcupointItemFragment target;

  @UiThread
  public CBAcupointItemFragment_ViewBinding(CBAcupointItemFragment target, View source) {
    this.target = target;

    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagflowlayout_type, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CBAcupointItemFragment target = this.target;
    // target is nulled by the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagFlowLayout = null;
  }
}
