/*
 * Binds RejectReasonActivity's reason_message field to its EditText by id and sets it back to null
 * on unbind. The lookup throws if the view is missing or has another type. The one-argument
 * constructor searches the window's decor view, and a second unbind throws because target has
 * already been cleared.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class RejectReasonActivity_ViewBinding implements Unbinder {
  private RejectReasonActivity target;

  @UiThread
  public RejectReasonActivity_ViewBinding(RejectReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RejectReasonActivity_ViewBinding(RejectReasonActivity target, View source) {
    this.target = target;

    target.reason_message = Utils.findRequiredViewAsType(source, R.id.reason_message, "field 'reason_message'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RejectReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reason_message = null;
  }
}
