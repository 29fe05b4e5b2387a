/*
 * Binds the order detail screen's view fields on OrderDetailActivity and routes taps on seven of
 * those views to the activity's single onClick method. The constructor looks up every view under a
 * root and assigns it to its field. For each clickable view it also keeps the view in a private
 * field of this class and attaches a debouncing listener. unbind reverses all of this: it nulls
 * every field it assigned on the activity, detaches the seven listeners and drops its own
 * references. Construction must come first, and unbind may run only once, since a second call
 * throws.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * These seven fields keep the clickable views. unbind nulls the activity's fields before it
   * removes listeners, so it detaches them through these references instead.
   */
  private View view2131296658;

  private View view2131296659;

  private View view2131297511;

  private View view2131297609;

  private View view2131297691;

  private View view2131297569;

  private View view2131297582;

  /**
   * Convenience form for an activity: lookups start from its window's decor view, which holds the
   * whole inflated layout.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it and calls back into it when
   * tapped.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view; it holds the found view just long enough to cast it, store
    // it and attach a listener.
    View view;
    // findRequiredViewAsType finds and casts in one step. It throws if the id is absent under
    // source or the view is not of the given class, and the quoted text names the field in that
    // error.
    target.ivBasic = Utils.findRequiredViewAsType(source, R.id.iv_img_basic, "field 'ivBasic'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvChildId = Utils.findRequiredViewAsType(source, R.id.tv_child_order_id, "field 'tvChildId'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientSex = Utils.findRequiredViewAsType(source, R.id.tv_patient_sex, "field 'tvPatientSex'", TextView.class);
    target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'tvPatientAge'", TextView.class);
    target.tvPatientPhone = Utils.findRequiredViewAsType(source, R.id.tv_patient_phone, "field 'tvPatientPhone'", TextView.class);
    target.tvDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tvDiagnose'", TextView.class);
    target.tvZhenduan = Utils.findRequiredViewAsType(source, R.id.tv_zhenduan, "field 'tvZhenduan'", TextView.class);
    target.layoutPatient = Utils.findRequiredViewAsType(source, R.id.ll_layout_patient, "field 'layoutPatient'", LinearLayout.class);
    // Clickable views take two steps: findRequiredView gets the plain View, then castView checks
    // its type for the field, so the same instance serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_arrow_top, "field 'ivArrowTop' and method 'onClick'");
    target.ivArrowTop = Utils.castView(view, R.id.iv_arrow_top, "field 'ivArrowTop'", ImageView.class);
    view2131296659 = view;
    // Each listener ignores rapid repeat taps and hands the tapped view to target.onClick, so one
    // method serves all seven views and has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the top arrow; both arrows share onClick.
    view = Utils.findRequiredView(source, R.id.iv_arrow_bottom, "field 'ivArrowBottom' and method 'onClick'");
    target.ivArrowBottom = Utils.castView(view, R.id.iv_arrow_bottom, "field 'ivArrowBottom'", ImageView.class);
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLayoutPhoto = Utils.findRequiredViewAsType(source, R.id.ll_layout_photo, "field 'llLayoutPhoto'", LinearLayout.class);
    target.gvOrderPhotot = Utils.findRequiredViewAsType(source, R.id.grid_view_order_photo, "field 'gvOrderPhotot'", GridView.class);
    target.tvMedicinalType = Utils.findRequiredViewAsType(source, R.id.tv_medicinal_type, "field 'tvMedicinalType'", TextView.class);
    target.tvWJType = Utils.findRequiredViewAsType(source, R.id.tv_wj_type, "field 'tvWJType'", TextView.class);
    target.tvSuffering = Utils.findRequiredViewAsType(source, R.id.tv_suffering, "field 'tvSuffering'", TextView.class);
    target.llMedicinal = Utils.findRequiredViewAsType(source, R.id.ll_medicinal, "field 'llMedicinal'", LinearLayout.class);
    // The one CheckBox here; it is bound as a field only, with no listener from this class.
    target.cbMedicinal = Utils.findRequiredViewAsType(source, R.id.cb_medicinal, "field 'cbMedicinal'", CheckBox.class);
    target.llAccessories = Utils.findRequiredViewAsType(source, R.id.ll_accessories, "field 'llAccessories'", LinearLayout.class);
    target.llMedicinalLayout = Utils.findRequiredViewAsType(source, R.id.ll_medicinal_layout, "field 'llMedicinalLayout'", LinearLayout.class);
    // tvConvertTemplate is the only clickable view in the middle of the layout; the other
    // clickable ones are the two arrows above and the four text views bound at the end.
    view = Utils.findRequiredView(source, R.id.tv_convert_template, "field 'tvConvertTemplate' and method 'onClick'");
    target.tvConvertTemplate = Utils.castView(view, R.id.tv_convert_template, "field 'tvConvertTemplate'", TextView.class);
    view2131297569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutMedicationGuidance = Utils.findRequiredViewAsType(source, R.id.ll_medication_guidance, "field 'layoutMedicationGuidance'", LinearLayout.class);
    target.tvMedicationGuidance = Utils.findRequiredViewAsType(source, R.id.tv_medication_guidance, "field 'tvMedicationGuidance'", TextView.class);
    target.layoutDoctorAdvice = Utils.findRequiredViewAsType(source, R.id.ll_doctor_advice, "field 'layoutDoctorAdvice'", LinearLayout.class);
    target.tvDoctorAdvice = Utils.findRequiredViewAsType(source, R.id.tv_doctor_advice, "field 'tvDoctorAdvice'", TextView.class);
    target.layoutSufferingType = Utils.findRequiredViewAsType(source, R.id.ll_suffering_type_layout, "field 'layoutSufferingType'", LinearLayout.class);
    target.tvDecoctionStyle = Utils.findRequiredViewAsType(source, R.id.tv_decoction_style, "field 'tvDecoctionStyle'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvCaseContent = Utils.findRequiredViewAsType(source, R.id.tv_case_content, "field 'tvCaseContent'", TextView.class);
    target.gvPatientCase = Utils.findRequiredViewAsType(source, R.id.gridv_view_patient_case, "field 'gvPatientCase'", GridView.class);
    // Fee rows are RelativeLayouts, not LinearLayouts; the requested class must match the layout
    // or the cast fails.
    target.layoutFee = Utils.findRequiredViewAsType(source, R.id.rl_fee_money, "field 'layoutFee'", RelativeLayout.class);
    target.tvFeeMoney = Utils.findRequiredViewAsType(source, R.id.tv_fee_money, "field 'tvFeeMoney'", TextView.class);
    target.tvMedicinalMoney = Utils.findRequiredViewAsType(source, R.id.tv_medical_money, "field 'tvMedicinalMoney'", TextView.class);
    target.tvProcessMoney = Utils.findRequiredViewAsType(source, R.id.tv_process_money, "field 'tvProcessMoney'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.logisticeLayout = Utils.findRequiredViewAsType(source, R.id.rl_logistics_fee, "field 'logisticeLayout'", RelativeLayout.class);
    target.logisticeFee = Utils.findRequiredViewAsType(source, R.id.tv_logistics_fee, "field 'logisticeFee'", TextView.class);
    // The four action texts below are bound in the order drop, delete, logistics, again, and each
    // gets its own stored view and listener.
    view = Utils.findRequiredView(source, R.id.tv_drop, "field 'tvDrop' and method 'onClick'");
    target.tvDrop = Utils.castView(view, R.id.tv_drop, "field 'tvDrop'", TextView.class);
    view2131297609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view2131297582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logistics, "field 'tvLogistics' and method 'onClick'");
    target.tvLogistics = Utils.castView(view, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
    view2131297691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onClick'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    view2131297511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call finds target already null and throws, so an owner must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, clickable ones included, so the activity no
    // longer holds views from the discarded layout.
    target.ivBasic = null;
    target.tvStatus = null;
    target.tvOrderId = null;
    target.tvChildId = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvPatientAge = null;
    target.tvPatientPhone = null;
    target.tvDiagnose = null;
    target.tvZhenduan = null;
    target.layoutPatient = null;
    target.ivArrowTop = null;
    target.ivArrowBottom = null;
    target.llLayoutPhoto = null;
    target.gvOrderPhotot = null;
    target.tvMedicinalType = null;
    target.tvWJType = null;
    target.tvSuffering = null;
    target.llMedicinal = null;
    target.cbMedicinal = null;
    target.llAccessories = null;
    target.llMedicinalLayout = null;
    target.tvConvertTemplate = null;
    target.layoutMedicationGuidance = null;
    target.tvMedicationGuidance = null;
    target.layoutDoctorAdvice = null;
    target.tvDoctorAdvice = null;
    target.layoutSufferingType = null;
    target.tvDecoctionStyle = null;
    target.tvRemark = null;
    target.tvCaseContent = null;
    target.gvPatientCase = null;
    target.layoutFee = null;
    target.tvFeeMoney = null;
    target.tvMedicinalMoney = null;
    target.tvProcessMoney = null;
    target.tvMoney = null;
    target.tvCreateTime = null;
    target.logisticeLayout = null;
    target.logisticeFee = null;
    target.tvDrop = null;
    target.tvDelete = null;
    target.tvLogistics = null;
    target.tvAgain = null;

    // Listeners are removed through the stored views, since the activity fields were just nulled;
    // clearing them also drops each listener's captured reference to the activity.
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131297569.setOnClickListener(null);
    view2131297569 = null;
    view2131297609.setOnClickListener(null);
    view2131297609 = null;
    view2131297582.setOnClickListener(null);
    view2131297582 = null;
    view2131297691.setOnClickListener(null);
    view2131297691 = null;
    view2131297511.setOnClickListener(null);
    view2131297511 = null;
  }
}
