/*
 * Connects ModifyPatientActivity to its layout. Five fields are filled by id lookup in a source
 * view, which defaults to the activity's decor view. The tv_save view gets a click listener that
 * forwards to the activity's onClick. unbind reverses both steps, nulling the fields and removing
 * the listener.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class ModifyPatientActivity_ViewBinding implements Unbinder {
  private ModifyPatientActivity target;

  /**
   * Kept so that unbind can detach the listener it set on tv_save.
   */
  private View saveView;

  @UiThread
  public ModifyPatientActivity_ViewBinding(ModifyPatientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPatientActivity_ViewBinding(final ModifyPatientActivity target, View source) {
    this.target = target;

    target.etUpdateData = Utils.findRequiredViewAsType(source, R.id.et_update_data, "field 'etUpdateData'", EditText.class);
    target.tvUpdateText = Utils.findRequiredViewAsType(source, R.id.tv_update_text, "field 'tvUpdateText'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'editText'", ClearEditText.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    saveView = view;
    // DebouncingOnClickListener ignores a click that comes while an earlier one is still being
    // debounced, so a quick double tap does not run the save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPatientActivity target = this.target;
    // Fails on a second call, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUpdateData = null;
    target.tvUpdateText = null;
    target.tvUnit = null;
    target.editText = null;
    target.layoutHead = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
