/*
 * Binds the et_mobile field of FreePhoneAddNumActivity and sends btn_commit clicks to its commit
 * method through a debouncing listener. unbind clears the field, detaches the listener and throws
 * if the bindings were already cleared.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class FreePhoneAddNumActivity_ViewBinding implements Unbinder {
  private FreePhoneAddNumActivity target;

  /**
   * The commit button has no field in the activity, so this reference is the only way unbind can
   * remove its listener.
   */
  private View btnCommitView;

  @UiThread
  public FreePhoneAddNumActivity_ViewBinding(FreePhoneAddNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreePhoneAddNumActivity_ViewBinding(final FreePhoneAddNumActivity target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    btnCommitView = view;
    // Debouncing keeps a quick double tap from submitting the number twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreePhoneAddNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
