/*
 * Wires a ModifyPhoneActivity to its views. It looks up three EditText fields and the get-code
 * TextView by id under a source view. Clicks on the get-code view and on the ic_update view both
 * go to the activity's single onClick through debouncing listeners. unbind undoes this by nulling
 * the activity's fields and detaching both listeners. It works only once, because the first call
 * clears the target reference.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * Kept so unbind can remove the click listener; the activity's getCode field is nulled
   * separately.
   */
  private View getCodeView;

  /**
   * ic_update has no field on the activity, so this reference is the only handle for detaching its
   * listener.
   */
  private View icUpdateView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // One lookup serves both the field and the click binding; castView then checks that the found
    // view really is a TextView.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onClick'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    getCodeView = view;
    // Both listeners pass the clicked View to the same onClick, which must tell the two apart by
    // id; the debouncing wrapper collapses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_update, "method 'onClick'");
    icUpdateView = view;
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
    ModifyPhoneActivity target = this.target;
    // Reading and clearing target first makes a second unbind throw at once instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etCode = null;
    target.etPassword = null;
    target.getCode = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    icUpdateView.setOnClickListener(null);
    icUpdateView = null;
  }
}
