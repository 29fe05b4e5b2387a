/*
 * Butter Knife binding for EpCabinetFragment: the superclass binds its views first, then
 * tvOrderMoney is assigned and taps on the order-detail view reach clickWestern through a
 * debouncing listener. unbind clears these before clearing the superclass's bindings.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class EpCabinetFragment_ViewBinding extends EPBaseCabinetUIFragment_ViewBinding {
  private EpCabinetFragment target;

  private View checkOrderDetailView;

  @UiThread
  public EpCabinetFragment_ViewBinding(EpCabinetFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_order_detail, "method 'clickWestern'");
    checkOrderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWestern(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EpCabinetFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderMoney = null;

    checkOrderDetailView.setOnClickListener(null);
    checkOrderDetailView = null;

    super.unbind();
  }
}
