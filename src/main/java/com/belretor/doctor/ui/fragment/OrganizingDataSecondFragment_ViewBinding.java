/*
 * Connects OrganizingDataSecondFragment's two grid views and sends taps on the add and upload
 * views to its onClick, each through a DebouncingOnClickListener. The tapped views are kept in
 * fields only so unbind can detach their listeners. unbind nulls the grids and throws
 * IllegalStateException on a second call.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class OrganizingDataSecondFragment_ViewBinding implements Unbinder {
  private OrganizingDataSecondFragment target;

  private View view2131296380;

  private View view2131296653;

  @UiThread
  public OrganizingDataSecondFragment_ViewBinding(final OrganizingDataSecondFragment target,
      View source) {
    this.target = target;

    View view;
    // Both grids are required; binding fails at once if either view is missing or of another type.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.gridViewExamples = Utils.findRequiredViewAsType(source, R.id.grid_view_examples, "field 'gridViewExamples'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the add view, the upload view has no fragment field and is kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onClick'");
    view2131296380 = view;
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
    OrganizingDataSecondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.gridViewExamples = null;

    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
