/*
 * Binds CardDetailActivity's annotated fields and click handler. The constructor finds each view
 * under source by id, casts it to the field's type and assigns it, failing when a required view is
 * missing. Four views get debouncing listeners that forward to target.onClick. unbind reverses
 * this by clearing the fields and listeners, and a second call throws.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class CardDetailActivity_ViewBinding implements Unbinder {
  private CardDetailActivity target;

  /**
   * These four fields keep the clicked views so unbind can detach their listeners after the target
   * fields are cleared.
   */
  private View view2131296676;

  private View view2131296698;

  private View view2131297553;

  private View view2131297289;

  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardDetailActivity_ViewBinding(final CardDetailActivity target, View source) {
    this.target = target;

    View view;
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'doctorName'", TextView.class);
    target.doctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'doctorTitle'", TextView.class);
    target.doctorDepart = Utils.findRequiredViewAsType(source, R.id.tv_doctor_depart, "field 'doctorDepart'", TextView.class);
    target.hospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'hospitalName'", TextView.class);
    target.validateStatus = Utils.findRequiredViewAsType(source, R.id.tv_validate_status, "field 'validateStatus'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // iv_collection is both a field and a click target, so it is found once, cast for the field,
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onClick'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    view2131296676 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the clicked view to
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_love, "field 'ivLove' and method 'onClick'");
    target.ivLove = Utils.castView(view, R.id.iv_love, "field 'ivLove'", ImageView.class);
    view2131296698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The comment bar and the author block are click targets only; no field of the activity holds
    // them.
    view = Utils.findRequiredView(source, R.id.tv_comment_content, "method 'onClick'");
    view2131297553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_self_info, "method 'onClick'");
    view2131297289 = view;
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
    CardDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorName = null;
    target.doctorTitle = null;
    target.doctorDepart = null;
    target.hospitalName = null;
    target.validateStatus = null;
    target.avatar = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.ivCollection = null;
    target.ivLove = null;

    // Listeners are removed so the views no longer hold listeners that reference the activity.
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131297553.setOnClickListener(null);
    view2131297553 = null;
    view2131297289.setOnClickListener(null);
    view2131297289 = null;
  }
}
