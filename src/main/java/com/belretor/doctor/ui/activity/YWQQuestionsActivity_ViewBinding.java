/*
 * Butter Knife binding for YWQQuestionsActivity. The constructor looks up R.id.listview in the
 * given root view, which defaults to the window's decor view, and stores it in the activity's
 * listview field. unbind clears that field and may run only once, because a second call throws
 * IllegalStateException.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class YWQQuestionsActivity_ViewBinding implements Unbinder {
  private YWQQuestionsActivity target;

  @UiThread
  public YWQQuestionsActivity_ViewBinding(YWQQuestionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YWQQuestionsActivity_ViewBinding(YWQQuestionsActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks R.id.listview or that view is not an ExpandableListView.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YWQQuestionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
