/*
 * Connects SearchStandardPasteListActivity's three view fields to views in its layout by id, and
 * releases them on unbind. The one-argument constructor searches the window's decor view, and each
 * lookup throws when the id is missing or the view has another type.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class SearchStandardPasteListActivity_ViewBinding implements Unbinder {
  private SearchStandardPasteListActivity target;

  @UiThread
  public SearchStandardPasteListActivity_ViewBinding(SearchStandardPasteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchStandardPasteListActivity_ViewBinding(SearchStandardPasteListActivity target,
      View source) {
    this.target = target;

    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStandardPasteListActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared. Nulling
    // the fields drops the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.recyclerView = null;
    target.etSearchContent = null;
  }
}
