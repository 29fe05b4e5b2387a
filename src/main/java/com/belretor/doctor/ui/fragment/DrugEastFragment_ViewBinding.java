/*
 * Connects DrugEastFragment's four view fields and its save click to views found by id under a
 * layout root. Each lookup is required, so a missing or wrongly typed view fails in the
 * constructor. The save click reaches target.onClick through a DebouncingOnClickListener. unbind
 * nulls the fields and removes the listener; a second call throws IllegalStateException.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class DrugEastFragment_ViewBinding implements Unbinder {
  private DrugEastFragment target;

  /**
   * Holds the save button so unbind can detach its listener.
   */
  private View view2131296374;

  @UiThread
  public DrugEastFragment_ViewBinding(final DrugEastFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_id, "field 'scrollView'", ScrollView.class);
    target.searchRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerview_search, "field 'searchRecycleView'", RecyclerView.class);
    target.llDrugsListLayout = Utils.findRequiredViewAsType(source, R.id.ll_drugs_list, "field 'llDrugsListLayout'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_explore_edit, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view2131296374 = view;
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
    DrugEastFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails the check above.
    this.target = null;

    target.scrollView = null;
    target.searchRecycleView = null;
    target.llDrugsListLayout = null;
    target.etSearch = null;

    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
