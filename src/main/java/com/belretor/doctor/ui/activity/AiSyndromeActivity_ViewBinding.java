/*
 * Butter Knife view binding for AiSyndromeActivity. It fills the recycler view field and sends
 * clicks on tv_sure to the activity's onClick through a debouncing listener. unbind clears both
 * and throws if it is called a second time.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class AiSyndromeActivity_ViewBinding implements Unbinder {
  private AiSyndromeActivity target;

  private View tvSureView;

  @UiThread
  public AiSyndromeActivity_ViewBinding(AiSyndromeActivity target) {
    // Uses the decor view as the search root, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiSyndromeActivity_ViewBinding(final AiSyndromeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if recycler_view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Kept in tvSureView so that unbind can take the listener off again.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    tvSureView = view;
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
    AiSyndromeActivity target = this.target;
    // Guards against double unbind. target is nulled before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener ends the view's reference to the activity.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
