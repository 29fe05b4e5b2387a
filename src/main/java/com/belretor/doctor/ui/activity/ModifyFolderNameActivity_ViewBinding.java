package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

/**
 * ButterKnife binding: assigns ModifyFolderNameActivity's bound view fields.
 */
public class ModifyFolderNameActivity_ViewBinding implements Unbinder {
  private ModifyFolderNameActivity target;

  @UiThread
  public ModifyFolderNameActivity_ViewBinding(ModifyFolderNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyFolderNameActivity_ViewBinding(ModifyFolderNameActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyFolderNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}
