package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class PrescriptionAuditDetailActivity_ViewBinding implements Unbinder {
  private PrescriptionAuditDetailActivity target;

  private View ivOrderImgView;

  private View btnPassView;

  private View btnRejectView;

  @UiThread
  public PrescriptionAuditDetailActivity_ViewBinding(PrescriptionAuditDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescriptionAuditDetailActivity_ViewBinding(final PrescriptionAuditDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_order_img, "field 'ivOrderImg' and method 'onClick'");
    target.ivOrderImg = Utils.castView(view, R.id.iv_order_img, "field 'ivOrderImg'", ImageView.class);
    ivOrderImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pass, "method 'onClick'");
    btnPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reject, "method 'onClick'");
    btnRejectView = view;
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
    PrescriptionAuditDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOrderImg = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.etRemark = null;
    target.llOperate = null;

    ivOrderImgView.setOnClickListener(null);
    ivOrderImgView = null;
    btnPassView.setOnClickListener(null);
    btnPassView = null;
    btnRejectView.setOnClickListener(null);
    btnRejectView = null;
  }
}
