/*
 * Binds the recipe detail screen's eight text views and its choose button to fields on the
 * activity, looking each view up by id under a given root view. Construction does all lookups and
 * attaches the click listener. unbind reverses this by nulling the activity's fields and detaching
 * the listener, and it can run only once.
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

public class CongBaoRecipeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CongBaoRecipeDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was attached to.
   */
  private View ivChooseView;

  @UiThread
  public CongBaoRecipeDetailActivity_ViewBinding(CongBaoRecipeDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CongBaoRecipeDetailActivity_ViewBinding(final CongBaoRecipeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvIndication = Utils.findRequiredViewAsType(source, R.id.tv_indications, "field 'tvIndication'", TextView.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.tvThename = Utils.findRequiredViewAsType(source, R.id.tv_thename, "field 'tvThename'", TextView.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_choose, "method 'choose'");
    ivChooseView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession before
    // forwarding to choose.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CongBaoRecipeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSource = null;
    target.tvIndication = null;
    target.tvItems = null;
    target.tvDirection = null;
    target.tvThename = null;
    target.tvBook = null;
    target.tvContent = null;

    ivChooseView.setOnClickListener(null);
    ivChooseView = null;
  }
}
