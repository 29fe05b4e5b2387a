/*
 * Wires EPActivity's layout to the activity. The binding looks up five TextViews and a back view
 * in a given root, stores the TextViews in the activity's fields, and sends clicks on all six
 * views to the activity's single click method through debouncing listeners. The one-argument
 * constructor uses the window's decor view as the root, so the activity's content must already be
 * set. unbind undoes every step and may run only once.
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

public class EPActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private EPActivity target;

  /**
   * Each View field holds a clickable view only so unbind can remove its listener later.
   */
  private View tvPieceView;

  private View tvPasteView;

  private View tvPillView;

  private View tvWesternView;

  private View tvChPatentView;

  /**
   * The back view has no field on the activity, so this is the only reference to it.
   */
  private View ivBackView;

  @UiThread
  public EPActivity_ViewBinding(EPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EPActivity_ViewBinding(final EPActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description string when the id is absent, so a layout
    // without tv_peice cannot bind silently; the id spelling differs from the field name, and both
    // must stay as written.
    view = Utils.findRequiredView(source, R.id.tv_peice, "field 'tvPiece' and method 'click'");
    target.tvPiece = Utils.castView(view, R.id.tv_peice, "field 'tvPiece'", TextView.class);
    tvPieceView = view;
    // All six listeners forward to the same click(View), so the activity tells the views apart by
    // the view passed in; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paste, "field 'tvPaste' and method 'click'");
    target.tvPaste = Utils.castView(view, R.id.tv_paste, "field 'tvPaste'", TextView.class);
    tvPasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pill, "field 'tvPill' and method 'click'");
    target.tvPill = Utils.castView(view, R.id.tv_pill, "field 'tvPill'", TextView.class);
    tvPillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_western, "field 'tvWestern' and method 'click'");
    target.tvWestern = Utils.castView(view, R.id.tv_western, "field 'tvWestern'", TextView.class);
    tvWesternView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ch_patent, "field 'tvChPatent' and method 'click'");
    target.tvChPatent = Utils.castView(view, R.id.tv_ch_patent, "field 'tvChPatent'", TextView.class);
    tvChPatentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The back view is found only for its click handler; it is not cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EPActivity target = this.target;
    // A second call fails here instead of reaching the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPiece = null;
    target.tvPaste = null;
    target.tvPill = null;
    target.tvWestern = null;
    target.tvChPatent = null;

    // Removing each listener releases the anonymous listener, which holds a reference to the
    // activity.
    tvPieceView.setOnClickListener(null);
    tvPieceView = null;
    tvPasteView.setOnClickListener(null);
    tvPasteView = null;
    tvPillView.setOnClickListener(null);
    tvPillView = null;
    tvWesternView.setOnClickListener(null);
    tvWesternView = null;
    tvChPatentView.setOnClickListener(null);
    tvChPatentView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
