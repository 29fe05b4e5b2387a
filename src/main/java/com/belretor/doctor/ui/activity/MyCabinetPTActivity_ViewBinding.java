/*
 * Binds the single search field, et_search_content, into MyCabinetPTActivity as a ClearEditText,
 * and clears it in unbind. unbind works once, because the first call nulls target.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class MyCabinetPTActivity_ViewBinding implements Unbinder {
  private MyCabinetPTActivity target;

  @UiThread
  public MyCabinetPTActivity_ViewBinding(MyCabinetPTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCabinetPTActivity_ViewBinding(MyCabinetPTActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a ClearEditText, so the layout must use that widget
    // for this id.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etContent'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCabinetPTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}
