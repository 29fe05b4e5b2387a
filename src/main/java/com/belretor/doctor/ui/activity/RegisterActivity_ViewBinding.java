/*
 * Connects RegisterActivity's fields and handlers to the views of its layout. The constructor
 * looks up each required view by id, casts it and stores it in the activity. It then attaches
 * listeners that forward clicks to onClick and checkbox changes to OnCheckedChangeListener. Views
 * that carry a listener are also kept in fields here so unbind can detach them; unbind clears both
 * the activity fields and these references, and can run only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which marks the binding as cleared.
   */
  private RegisterActivity target;

  private View etRegisterTypeView;

  private View tvGetCodeView;

  private View cbPasswordView;

  private View tvAgreementView;

  private View btnRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no source view given, lookups search the whole window through its decor view, so this
    // must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, instead of leaving the field null.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // This view is both a field and a click target, so it is found once and then cast, and the
    // uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.et_register_type, "field 'etRegisterType' and method 'onClick'");
    target.etRegisterType = Utils.castView(view, R.id.et_register_type, "field 'etRegisterType'", EditText.class);
    etRegisterTypeView = view;
    // DebouncingOnClickListener drops a click that closely follows another debounced click, so a
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    // The view with id tv_invite_code is bound as an EditText.
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'etInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is set here, with no field: checking the box calls OnCheckedChangeListener
    // with the new state.
    view = Utils.findRequiredView(source, R.id.cb_password, "method 'OnCheckedChangeListener'");
    cbPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChangeListener(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etCode = null;
    target.etPwd = null;
    target.etRegisterType = null;
    target.cbAgreement = null;
    target.etInviteCode = null;
    target.tvGetCode = null;

    // Listeners are removed so these views no longer hold the activity through the anonymous
    // listener classes.
    etRegisterTypeView.setOnClickListener(null);
    etRegisterTypeView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ((CompoundButton) cbPasswordView).setOnCheckedChangeListener(null);
    cbPasswordView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
