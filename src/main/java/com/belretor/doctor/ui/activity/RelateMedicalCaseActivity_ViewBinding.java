/*
 * Binds RelateMedicalCaseActivity's etContent field to the ClearEditText with id et_search_content
 * and sets it back to null on unbind. The lookup throws if the view is missing or has another
 * type. When built from the activity alone, the lookup covers the whole window through its decor
 * view; a second unbind throws because target has already been cleared.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class RelateMedicalCaseActivity_ViewBinding implements Unbinder {
  private RelateMedicalCaseActivity target;

  @UiThread
  public RelateMedicalCaseActivity_ViewBinding(RelateMedicalCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelateMedicalCaseActivity_ViewBinding(RelateMedicalCaseActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etContent'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelateMedicalCaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}
