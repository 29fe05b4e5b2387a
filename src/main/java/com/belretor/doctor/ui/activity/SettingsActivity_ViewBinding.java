/*
 * Wires all five settings rows to the one onClick method of SettingsActivity. Each row gets a
 * debouncing listener, so a rapid repeat tap is ignored. Each view is kept in its own field so
 * unbind can detach it later. Because one handler serves all five rows, onClick tells them apart
 * by the id of the view passed in.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View view2131297623;

  private View view2131297382;

  private View view2131297407;

  private View view2131297409;

  private View view2131297408;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the searched root, so all five rows must
    // exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "method 'onClick'");
    view2131297623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_about, "method 'onClick'");
    view2131297382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_update_phone, "method 'onClick'");
    view2131297407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_version_explain, "method 'onClick'");
    view2131297409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_update_pwd, "method 'onClick'");
    view2131297408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the listeners are removed, so a repeated unbind throws instead of
    // touching the already-nulled view fields.
    this.target = null;

    // Removing each listener drops that view's reference back to the activity.
    view2131297623.setOnClickListener(null);
    view2131297623 = null;
    view2131297382.setOnClickListener(null);
    view2131297382 = null;
    view2131297407.setOnClickListener(null);
    view2131297407 = null;
    view2131297409.setOnClickListener(null);
    view2131297409 = null;
    view2131297408.setOnClickListener(null);
    view2131297408 = null;
  }
}
