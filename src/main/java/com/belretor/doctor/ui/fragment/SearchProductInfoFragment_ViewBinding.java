/*
 * Connects SearchProductInfoFragment's bound fields and click handler to views inside a given root
 * view. The constructor finds each required view by id, casts it and stores it in the fragment.
 * For the four clickable views it also installs a DebouncingOnClickListener that forwards to
 * target.onClick, and keeps each view so unbind can remove the listener later. unbind clears every
 * field and listener and may run only once.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.SlideDetailsLayout;
import com.youth.banner.Banner;

public class SearchProductInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private SearchProductInfoFragment target;

  /**
   * These four views are kept only so unbind can detach the click listeners set on them.
   */
  private View recommendView;
  private View instructionsView;
  private View allCommentView;
  private View integralRuleView;

  @UiThread
  public SearchProductInfoFragment_ViewBinding(final SearchProductInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.svSwitch = Utils.findRequiredViewAsType(source, R.id.sv_switch, "field 'svSwitch'", SlideDetailsLayout.class);
    target.bannerGoods = Utils.findRequiredViewAsType(source, R.id.banner_goods, "field 'bannerGoods'", Banner.class);
    // Clickable views are found first and cast separately, so the same View both fills the field
    // and gets the listener; the description names both the field and onClick.
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'recommend' and method 'onClick'");
    target.recommend = Utils.castView(view, R.id.tv_recommend, "field 'recommend'", TextView.class);
    recommendView = view;
    // Repeated quick clicks are debounced before reaching onClick, where the view id picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'goodsTitle'", TextView.class);
    target.goodsEffect = Utils.findRequiredViewAsType(source, R.id.tv_goods_effect, "field 'goodsEffect'", TextView.class);
    target.goodSpec = Utils.findRequiredViewAsType(source, R.id.tv_good_spec, "field 'goodSpec'", TextView.class);
    target.salePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'salePrice'", TextView.class);
    target.saleVolume = Utils.findRequiredViewAsType(source, R.id.tv_sale_volume, "field 'saleVolume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_instructions, "field 'instructions' and method 'onClick'");
    target.instructions = Utils.castView(view, R.id.tv_instructions, "field 'instructions'", TextView.class);
    instructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.selfLifting = Utils.findRequiredViewAsType(source, R.id.tv_self_lifting, "field 'selfLifting'", TextView.class);
    target.cistributionDispatch = Utils.findRequiredViewAsType(source, R.id.tv_cistribution_dispatch, "field 'cistributionDispatch'", TextView.class);
    target.mallDispatch = Utils.findRequiredViewAsType(source, R.id.tv_mall_dispatch, "field 'mallDispatch'", TextView.class);
    target.integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'integral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_comment, "field 'allComment' and method 'onClick'");
    target.allComment = Utils.castView(view, R.id.tv_all_comment, "field 'allComment'", TextView.class);
    allCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.notComment = Utils.findRequiredViewAsType(source, R.id.tv_not_comment, "field 'notComment'", TextView.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_integral_rule, "field 'integralRule' and method 'onClick'");
    target.integralRule = Utils.castView(view, R.id.layout_integral_rule, "field 'integralRule'", LinearLayout.class);
    integralRuleView = view;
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
    SearchProductInfoFragment target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that belong to a destroyed
    // layout.
    target.svSwitch = null;
    target.bannerGoods = null;
    target.recommend = null;
    target.goodsTitle = null;
    target.goodsEffect = null;
    target.goodSpec = null;
    target.salePrice = null;
    target.saleVolume = null;
    target.instructions = null;
    target.selfLifting = null;
    target.cistributionDispatch = null;
    target.mallDispatch = null;
    target.integral = null;
    target.allComment = null;
    target.notComment = null;
    target.layoutComment = null;
    target.integralRule = null;

    // Listeners are removed before the view references are dropped, so they no longer call into
    // the fragment.
    recommendView.setOnClickListener(null);
    recommendView = null;
    instructionsView.setOnClickListener(null);
    instructionsView = null;
    allCommentView.setOnClickListener(null);
    allCommentView = null;
    integralRuleView.setOnClickListener(null);
    integralRuleView = null;
  }
}
