/*
 * Attaches a debounced click listener to the tv_help view that calls
 * BillForPharmacistActivity.showHelp, and removes it on unbind. No fields of the activity are
 * assigned.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class BillForPharmacistActivity_ViewBinding implements Unbinder {
  private BillForPharmacistActivity target;

  /**
   * Held only so unbind can remove the listener.
   */
  private View tvHelp;

  @UiThread
  public BillForPharmacistActivity_ViewBinding(BillForPharmacistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillForPharmacistActivity_ViewBinding(final BillForPharmacistActivity target, View source) {
    this.target = target;

    View view;
    // The quoted method name appears in the exception thrown when tv_help is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'showHelp'");
    tvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillForPharmacistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail.
    this.target = null;

    tvHelp.setOnClickListener(null);
    tvHelp = null;
  }
}
