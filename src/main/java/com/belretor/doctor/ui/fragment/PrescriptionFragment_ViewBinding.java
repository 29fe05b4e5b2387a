/*
 * Looks up the six views the fragment binds, each of which must exist in the layout. Clicks on
 * get_prescription are routed to the fragment's click method through a debouncing listener that
 * ignores rapid repeats. unbind clears all six fields and the listener, and throws if called a
 * second time.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class PrescriptionFragment_ViewBinding implements Unbinder {
  private PrescriptionFragment target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View getPrescriptionView;

  @UiThread
  public PrescriptionFragment_ViewBinding(final PrescriptionFragment target, View source) {
    this.target = target;

    View view;
    target.prescribe_number = Utils.findRequiredViewAsType(source, R.id.prescribe_number, "field 'prescribe_number'", TextView.class);
    target.add_number = Utils.findRequiredViewAsType(source, R.id.add_number, "field 'add_number'", TextView.class);
    target.unclaimed_number = Utils.findRequiredViewAsType(source, R.id.unclaimed_number, "field 'unclaimed_number'", TextView.class);
    // The same view fills the field and receives the listener, so it is found once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.get_prescription, "field 'get_prescription' and method 'click'");
    target.get_prescription = Utils.castView(view, R.id.get_prescription, "field 'get_prescription'", TextView.class);
    getPrescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prescribe_number = null;
    target.add_number = null;
    target.unclaimed_number = null;
    target.get_prescription = null;
    target.toolbar = null;
    target.toolbar_title = null;

    // Removing the listener drops its reference to the fragment, which the anonymous listener
    // captures as target.
    getPrescriptionView.setOnClickListener(null);
    getPrescriptionView = null;
  }
}
