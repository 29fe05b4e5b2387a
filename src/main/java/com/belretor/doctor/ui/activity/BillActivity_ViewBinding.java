/*
 * Wires BillActivity to its layout. It finds the four score text views by id and stores them in
 * the activity's fields. It then finds five clickable views and sends each click to the activity's
 * single onClick, which tells them apart by view id. Each clickable view is also kept here so
 * unbind can clear its listener and drop every reference; after that the binding cannot be used
 * again.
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

public class BillActivity_ViewBinding implements Unbinder {
  private BillActivity target;

  private View tvHelp;
  private View tvBillDetail;
  private View llPresProfit;
  private View llConsultationProfit;
  private View llInviteProfit;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(final BillActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.tvTotalPrescrScore = Utils.findRequiredViewAsType(source, R.id.tv_prec_fee, "field 'tvTotalPrescrScore'", TextView.class);
    target.tvTotalConsulateScore = Utils.findRequiredViewAsType(source, R.id.tv_consultation_fee, "field 'tvTotalConsulateScore'", TextView.class);
    target.tvTotalInviteScore = Utils.findRequiredViewAsType(source, R.id.tv_invite_fee, "field 'tvTotalInviteScore'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvTotalScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    tvHelp = view;
    // The debouncing listener ignores further clicks on any debounced view until a posted
    // re-enable has run on the main thread. A quick double tap therefore calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill_detail, "method 'onClick'");
    tvBillDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pres_profit, "method 'onClick'");
    llPresProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consultation_profit, "method 'onClick'");
    llConsultationProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_profit, "method 'onClick'");
    llInviteProfit = view;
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
    BillActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalPrescrScore = null;
    target.tvTotalConsulateScore = null;
    target.tvTotalInviteScore = null;
    target.tvTotalScore = null;

    // Listeners are removed so the views stop holding the activity through the anonymous listener
    // classes.
    tvHelp.setOnClickListener(null);
    tvHelp = null;
    tvBillDetail.setOnClickListener(null);
    tvBillDetail = null;
    llPresProfit.setOnClickListener(null);
    llPresProfit = null;
    llConsultationProfit.setOnClickListener(null);
    llConsultationProfit = null;
    llInviteProfit.setOnClickListener(null);
    llInviteProfit = null;
  }
}
