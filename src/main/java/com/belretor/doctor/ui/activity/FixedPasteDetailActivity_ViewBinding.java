/*
 * Wires the tv_selected view of FixedPasteDetailActivity to its choose method through a debouncing
 * click listener, and removes that listener on unbind. unbind throws if it is called after the
 * bindings are already cleared.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class FixedPasteDetailActivity_ViewBinding implements Unbinder {
  private FixedPasteDetailActivity target;

  /**
   * The activity has no field for this view, so this reference is the only way unbind can detach
   * the click listener.
   */
  private View tvSelectedView;

  @UiThread
  public FixedPasteDetailActivity_ViewBinding(FixedPasteDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixedPasteDetailActivity_ViewBinding(final FixedPasteDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_selected, "method 'choose'");
    tvSelectedView = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
    // quick double tap does not run choose twice.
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
    FixedPasteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing the listener drops the reference it held to the activity.
    tvSelectedView.setOnClickListener(null);
    tvSelectedView = null;
  }
}
