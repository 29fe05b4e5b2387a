/*
 * Fills ModifyIntroActivity's intro and length fields by looking up the tv_intro and tv_length
 * views in a source view, and clears them again in unbind. The one-argument constructor uses the
 * activity's decor view as that source.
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

public class ModifyIntroActivity_ViewBinding implements Unbinder {
  private ModifyIntroActivity target;

  @UiThread
  public ModifyIntroActivity_ViewBinding(ModifyIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyIntroActivity_ViewBinding(ModifyIntroActivity target, View source) {
    this.target = target;

    target.intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'intro'", EditText.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'length'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyIntroActivity target = this.target;
    // unbind works once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intro = null;
    target.length = null;
  }
}
