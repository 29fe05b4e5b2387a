/*
 * Wires CommitOrderResultActivity's order-number text and check-order button. The constructor
 * finds both views and installs a debouncing click listener that calls checkOrder. unbind clears
 * the field and detaches the listener.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class CommitOrderResultActivity_ViewBinding implements Unbinder {
  private CommitOrderResultActivity target;

  /**
   * Kept so that unbind can remove the listener installed on this view.
   */
  private View view2131296359;

  @UiThread
  public CommitOrderResultActivity_ViewBinding(CommitOrderResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitOrderResultActivity_ViewBinding(final CommitOrderResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check_order, "method 'checkOrder'");
    view2131296359 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open the order
    // detail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitOrderResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNumber = null;

    // Removing the listener drops the anonymous listener's reference to target.
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
  }
}
