/*
 * Binds etContent of AddReplyTemplateActivity through ButterKnife, searching the decor view unless
 * a root view is given. unbind sets the field to null and throws IllegalStateException if it is
 * called a second time.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class AddReplyTemplateActivity_ViewBinding implements Unbinder {
  private AddReplyTemplateActivity target;

  @UiThread
  public AddReplyTemplateActivity_ViewBinding(AddReplyTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddReplyTemplateActivity_ViewBinding(AddReplyTemplateActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddReplyTemplateActivity target = this.target;
    // target was set to null by the first unbind, so a second call fails here rather than touching
    // a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}
