/*
 * Binds the et_content view from the given root into EditCustomDiagnosisActivity.etContent,
 * failing if the id is missing or the view is not a ClearEditText. unbind clears that field and
 * may be called only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class EditCustomDiagnosisActivity_ViewBinding implements Unbinder {
  private EditCustomDiagnosisActivity target;

  @UiThread
  public EditCustomDiagnosisActivity_ViewBinding(EditCustomDiagnosisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCustomDiagnosisActivity_ViewBinding(EditCustomDiagnosisActivity target,
      View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCustomDiagnosisActivity target = this.target;
    // A second unbind fails here instead of succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}
