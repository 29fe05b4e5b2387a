/*
 * Connects InviteActivity to its layout through ButterKnife. The invite count view is stored in
 * the tvInviteNum field, and both it and the invite button get a debouncing click listener. That
 * listener routes each click to the activity's single onClick, which decides by view id. unbind
 * removes both listeners and clears the field, and a second unbind throws.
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

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  /**
   * The clicked views are kept here so unbind can detach their listeners later.
   */
  private View tvInviteNumView;

  private View btnToInviteView;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the tvInviteNum field and the onClick handler, so the same view is
    // cast and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_invite_num, "field 'tvInviteNum' and method 'onClick'");
    target.tvInviteNum = Utils.castView(view, R.id.tv_invite_num, "field 'tvInviteNum'", TextView.class);
    tvInviteNumView = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one is handled, so a
    // double tap does not start two shares or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The button is only needed for its click, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_to_invite, "method 'onClick'");
    btnToInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteNum = null;

    // Removing the listeners drops their references to the activity, and nulling the views
    // releases them.
    tvInviteNumView.setOnClickListener(null);
    tvInviteNumView = null;
    btnToInviteView.setOnClickListener(null);
    btnToInviteView = null;
  }
}
