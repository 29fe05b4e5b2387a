/*
 * Binds EpWesternFragment's order total view and routes taps on the order detail link to
 * clickWestern through a debouncing listener, on top of the base western fragment's bindings.
 * unbind clears both, throws if called twice, and then releases the base bindings.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class EpWesternFragment_ViewBinding extends EPBaseWesternUIFragment_ViewBinding {
  private EpWesternFragment target;

  private View tvCheckOrderDetailView;

  @UiThread
  public EpWesternFragment_ViewBinding(final EpWesternFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    // The link view is required but not stored on the fragment; only this class keeps it, so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_check_order_detail, "method 'clickWestern'");
    tvCheckOrderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWestern(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EpWesternFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderMoney = null;

    tvCheckOrderDetailView.setOnClickListener(null);
    tvCheckOrderDetailView = null;

    super.unbind();
  }
}
