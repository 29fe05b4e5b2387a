/*
 * Connects PatientDetailActivity to its inflated layout. The constructor looks up each required
 * view by resource id and stores it in the activity's fields. It attaches debounced click
 * listeners, and every one of them forwards to the activity's single onClick(View). unbind
 * reverses this by clearing the activity's fields and detaching every listener. Construction must
 * come after the layout is set, because a lookup for any missing id fails. unbind may run only
 * once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.HeadZoomScrollView;

public class PatientDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared, which is how a second unbind
   * call is detected.
   */
  private PatientDetailActivity target;

  /**
   * Each of these ten View fields exists so unbind can remove that view's click listener. barBack
   * and barRight also have activity fields. The other eight have no activity field, so these are
   * the only references to them.
   */
  private View barBackView;

  private View barRightView;

  private View ivModifyView;

  private View tvSendMsgView;

  private View tvAgainOrderView;

  private View layoutCaseView;

  private View layoutVisitforView;

  private View ivEditView;

  private View layoutMedicalHistoryView;

  private View layoutAllergyHistoryView;

  @UiThread
  public PatientDetailActivity_ViewBinding(PatientDetailActivity target) {
    // Binds against the window's decor view, so lookups search the activity's whole view
    // hierarchy. The content layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientDetailActivity_ViewBinding(final PatientDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException that quotes the given description if
    // the id is absent or the view has the wrong class. A layout change therefore fails here
    // rather than as a later null.
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    // A view that is both a field and a click target is looked up once, then cast for the field,
    // then kept in barBackView for unbind.
    view = Utils.findRequiredView(source, R.id.bar_back, "field 'barBack' and method 'onClick'");
    target.barBack = Utils.castView(view, R.id.bar_back, "field 'barBack'", ImageView.class);
    barBackView = view;
    // Every bound view forwards to the same target.onClick, so that method must branch on the view
    // id. The debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_right, "field 'barRight' and method 'onClick'");
    target.barRight = Utils.castView(view, R.id.bar_right, "field 'barRight'", ImageView.class);
    barRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are plain fields with no listener. The activity fills them with patient data.
    target.layoutScroll = Utils.findRequiredViewAsType(source, R.id.layout_scroll, "field 'layoutScroll'", HeadZoomScrollView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'userName'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'userPhone'", TextView.class);
    target.userSex = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'userSex'", TextView.class);
    target.userAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'userAge'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.remarkName = Utils.findRequiredViewAsType(source, R.id.tv_remark_name, "field 'remarkName'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.layoutCabinet = Utils.findRequiredViewAsType(source, R.id.layout_cabinet, "field 'layoutCabinet'", LinearLayout.class);
    target.tvCabinetNum = Utils.findRequiredViewAsType(source, R.id.tv_cabinet_num, "field 'tvCabinetNum'", TextView.class);
    target.tvCabinetAddress = Utils.findRequiredViewAsType(source, R.id.tv_cabinet_address, "field 'tvCabinetAddress'", TextView.class);
    target.tvMedicalHistory = Utils.findRequiredViewAsType(source, R.id.tv_medical_history, "field 'tvMedicalHistory'", TextView.class);
    target.tvAllergyHistory = Utils.findRequiredViewAsType(source, R.id.tv_allergy_history, "field 'tvAllergyHistory'", TextView.class);
    target.tvCaseInfoNum = Utils.findRequiredViewAsType(source, R.id.tv_caseinfo_num, "field 'tvCaseInfoNum'", TextView.class);
    target.tvVisitforNum = Utils.findRequiredViewAsType(source, R.id.tv_visitfor_num, "field 'tvVisitforNum'", TextView.class);
    target.layoutOrderHistoryHead = Utils.findRequiredViewAsType(source, R.id.layout_order_history_head, "field 'layoutOrderHistoryHead'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // From here on, each view only carries a click handler. No activity field holds it, so the
    // private View field is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.iv_modify, "method 'onClick'");
    ivModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "method 'onClick'");
    tvSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again_order, "method 'onClick'");
    tvAgainOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_case, "method 'onClick'");
    layoutCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_visitfor, "method 'onClick'");
    layoutVisitforView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_medical_history, "method 'onClick'");
    layoutMedicalHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_allergy_history, "method 'onClick'");
    layoutAllergyHistoryView = view;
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
    PatientDetailActivity target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything else means any later unbind call hits the check
    // above.
    this.target = null;

    // After this, every view field in the activity is null. Activity code that touches them after
    // unbind gets a NullPointerException.
    target.layoutHead = null;
    target.barTitle = null;
    target.barBack = null;
    target.barRight = null;
    target.layoutScroll = null;
    target.ivBg = null;
    target.ivHead = null;
    target.userName = null;
    target.userPhone = null;
    target.userSex = null;
    target.userAge = null;
    target.tvTime = null;
    target.remarkName = null;
    target.tvWeight = null;
    target.tvHeight = null;
    target.layoutCabinet = null;
    target.tvCabinetNum = null;
    target.tvCabinetAddress = null;
    target.tvMedicalHistory = null;
    target.tvAllergyHistory = null;
    target.tvCaseInfoNum = null;
    target.tvVisitforNum = null;
    target.layoutOrderHistoryHead = null;
    target.recyclerView = null;

    // Each listener is removed before its reference is dropped. The anonymous listener captures
    // target and would otherwise keep the activity reachable from the view.
    barBackView.setOnClickListener(null);
    barBackView = null;
    barRightView.setOnClickListener(null);
    barRightView = null;
    ivModifyView.setOnClickListener(null);
    ivModifyView = null;
    tvSendMsgView.setOnClickListener(null);
    tvSendMsgView = null;
    tvAgainOrderView.setOnClickListener(null);
    tvAgainOrderView = null;
    layoutCaseView.setOnClickListener(null);
    layoutCaseView = null;
    layoutVisitforView.setOnClickListener(null);
    layoutVisitforView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    layoutMedicalHistoryView.setOnClickListener(null);
    layoutMedicalHistoryView = null;
    layoutAllergyHistoryView.setOnClickListener(null);
    layoutAllergyHistoryView = null;
  }
}
