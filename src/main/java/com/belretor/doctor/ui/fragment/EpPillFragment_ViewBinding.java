/*
 * Binds EpPillFragment's views for ButterKnife on top of the base fragment's bindings. The
 * constructor puts one text view, three dose inputs, the pill type label and the order total into
 * the fragment's fields. It also wires three clickable views to the fragment's clickPill handler
 * through debouncing listeners. Those clickable views are kept here as well, so that unbind can
 * detach their listeners; unbind may run only once, and a second call throws.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class EpPillFragment_ViewBinding extends EpBaseUIFragment_ViewBinding {
  private EpPillFragment target;

  private View tvUseTemplateDescView;

  private View tvCheckOrderDetailView;

  private View rlChoosePillTypeView;

  @UiThread
  public EpPillFragment_ViewBinding(final EpPillFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a layout missing any of these views
    // fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_use_template_desc, "field 'tvUseTemplateDesc' and method 'clickPill'");
    target.tvUseTemplateDesc = Utils.castView(view, R.id.tv_use_template_desc, "field 'tvUseTemplateDesc'", TextView.class);
    tvUseTemplateDescView = view;
    // clickPill receives the clicked view, which is how one handler serves all three click
    // targets; the debouncing listener filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPill(p0);
      }
    });
    target.etDoseNum = Utils.findRequiredViewAsType(source, R.id.et_dose_number, "field 'etDoseNum'", EditText.class);
    target.etDoseSeq = Utils.findRequiredViewAsType(source, R.id.et_dose_seq, "field 'etDoseSeq'", EditText.class);
    target.etDosePill = Utils.findRequiredViewAsType(source, R.id.et_dose_pill, "field 'etDosePill'", EditText.class);
    target.tvChoosePillType = Utils.findRequiredViewAsType(source, R.id.tv_choose_pill_type, "field 'tvChoosePillType'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_order_detail, "method 'clickPill'");
    tvCheckOrderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPill(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_pill_type, "method 'clickPill'");
    rlChoosePillTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPill(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EpPillFragment target = this.target;
    // Clearing target first turns a second unbind into an immediate IllegalStateException instead
    // of a null dereference on the listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUseTemplateDesc = null;
    target.etDoseNum = null;
    target.etDoseSeq = null;
    target.etDosePill = null;
    target.tvChoosePillType = null;
    target.tvOrderMoney = null;

    tvUseTemplateDescView.setOnClickListener(null);
    tvUseTemplateDescView = null;
    tvCheckOrderDetailView.setOnClickListener(null);
    tvCheckOrderDetailView = null;
    rlChoosePillTypeView.setOnClickListener(null);
    rlChoosePillTypeView = null;

    super.unbind();
  }
}
