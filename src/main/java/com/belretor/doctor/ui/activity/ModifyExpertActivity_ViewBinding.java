/*
 * Binds ModifyExpertActivity's edit box and counter from its layout into the activity's fields,
 * and clears them on unbind. No click listeners are set here.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class ModifyExpertActivity_ViewBinding implements Unbinder {
  private ModifyExpertActivity target;

  @UiThread
  public ModifyExpertActivity_ViewBinding(ModifyExpertActivity target) {
    // Uses the decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyExpertActivity_ViewBinding(ModifyExpertActivity target, View source) {
    this.target = target;

    target.expert = Utils.findRequiredViewAsType(source, R.id.tv_expert, "field 'expert'", EditText.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'length'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyExpertActivity target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expert = null;
    target.length = null;
  }
}
