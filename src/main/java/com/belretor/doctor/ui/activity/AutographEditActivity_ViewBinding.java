/*
 * Connects AutographEditActivity to its layout. The constructor finds the signature image and the
 * reset button, stores the image in the activity's textName field, and sends button clicks to
 * onClick. unbind undoes both. Build it only after the activity's content view is set, and call
 * unbind only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class AutographEditActivity_ViewBinding implements Unbinder {
  private AutographEditActivity target;

  /**
   * Kept only so unbind can detach the click listener, because the activity itself has no field
   * for this button.
   */
  private View btnRest;

  @UiThread
  public AutographEditActivity_ViewBinding(AutographEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutographEditActivity_ViewBinding(final AutographEditActivity target, View source) {
    this.target = target;

    View view;
    target.textName = Utils.findRequiredViewAsType(source, R.id.iv_autograph, "field 'textName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_rest, "method 'onClick'");
    btnRest = view;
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
    AutographEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;

    btnRest.setOnClickListener(null);
    btnRest = null;
  }
}
