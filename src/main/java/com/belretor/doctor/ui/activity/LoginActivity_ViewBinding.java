/*
 * Binds LoginActivity's two edit fields and the password checkbox from a given root view. Checkbox
 * changes go to onCheckChanged, and the register, forgot-password and login views all send clicks
 * to the shared onClick, which switches on the view id. Each bound view is kept so unbind can
 * remove its listener; unbind works only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296411;

  private View view2131297793;

  private View view2131297642;

  private View view2131296361;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the default root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.account = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'account'", ClearEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'password'", ClearEditText.class);
    // cb_password is both a field and a listener source, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.cb_password, "field 'cbPasswordState' and method 'onCheckChanged'");
    target.cbPasswordState = Utils.castView(view, R.id.cb_password, "field 'cbPasswordState'", CheckBox.class);
    view2131296411 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    // These three views share one target method; onClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view2131297793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    view2131297642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.password = null;
    target.cbPasswordState = null;

    ((CompoundButton) view2131296411).setOnCheckedChangeListener(null);
    view2131296411 = null;
    view2131297793.setOnClickListener(null);
    view2131297793 = null;
    view2131297642.setOnClickListener(null);
    view2131297642 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
  }
}
