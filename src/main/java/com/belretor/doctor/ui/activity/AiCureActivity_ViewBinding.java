/*
 * Butter Knife view binding for AiCureActivity. The constructor looks up five required views under
 * the source view and assigns them into the activity's fields. It also sends clicks on tv_sure to
 * the activity's onClick through a debouncing listener. unbind reverses both steps and may be
 * called once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class AiCureActivity_ViewBinding implements Unbinder {
  private AiCureActivity target;

  private View tvSureView;

  @UiThread
  public AiCureActivity_ViewBinding(AiCureActivity target) {
    // Uses the window's decor view as the root, so the activity's whole view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiCureActivity_ViewBinding(final AiCureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type. The
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTreat = Utils.findRequiredViewAsType(source, R.id.tv_treat, "field 'tvTreat'", TextView.class);
    target.tvSymptom = Utils.findRequiredViewAsType(source, R.id.tv_symptom, "field 'tvSymptom'", TextView.class);
    target.ivNotData = Utils.findRequiredViewAsType(source, R.id.iv_not_data, "field 'ivNotData'", ImageView.class);
    // The view is kept so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    tvSureView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not start
    // confirm twice.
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
    AiCureActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails with this exception
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.tvTreat = null;
    target.tvSymptom = null;
    target.ivNotData = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous class.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
