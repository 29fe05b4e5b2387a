/*
 * Binds the five view fields of CBAcupointSummaryFragment (an image plus time, introduction,
 * effect and distribution texts) from the source view, and nulls them in unbind. Each lookup is
 * required, so a missing id or a wrong view type fails at bind time, naming the field. No click
 * handlers are bound, so unbind only clears fields.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class CBAcupointSummaryFragment_ViewBinding implements Unbinder {
  private CBAcupointSummaryFragment target;

  @UiThread
  public CBAcupointSummaryFragment_ViewBinding(CBAcupointSummaryFragment target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'tvEffect'", TextView.class);
    target.tvDistribution = Utils.findRequiredViewAsType(source, R.id.tv_distribution, "field 'tvDistribution'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CBAcupointSummaryFragment target = this.target;
    // Because target is nulled on the first call, calling unbind again throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTime = null;
    target.tvIntroduce = null;
    target.tvEffect = null;
    target.tvDistribution = null;
  }
}
