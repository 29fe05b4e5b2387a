/*
 * Binds six view fields of EditMedicalCaseActivity and routes clicks on two views, tv_import_fans
 * and btn_review, to its single click method; unbind clears both. Because both views call the same
 * method with the tapped view, click has to check that view's id to tell them apart.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class EditMedicalCaseActivity_ViewBinding implements Unbinder {
  private EditMedicalCaseActivity target;

  private View view2131297662;

  private View view2131296373;

  @UiThread
  public EditMedicalCaseActivity_ViewBinding(EditMedicalCaseActivity target) {
    // Lookups start from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMedicalCaseActivity_ViewBinding(final EditMedicalCaseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the type is wrong, and the quoted text
    // names the field or method in that error.
    target.llMedicalCase = Utils.findRequiredViewAsType(source, R.id.ll_medical_case, "field 'llMedicalCase'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llReview = Utils.findRequiredViewAsType(source, R.id.ll_review, "field 'llReview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_import_fans, "method 'click'");
    // Each clickable view is kept in its own field so that unbind can detach its listener.
    view2131297662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_review, "method 'click'");
    view2131296373 = view;
    // A debouncing listener drops repeated quick taps before they reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMedicalCaseActivity target = this.target;
    // Calling unbind twice throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMedicalCase = null;
    target.scrollView = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.llReview = null;

    // Removing both listeners stops these views from calling back into an activity whose fields
    // are now null.
    view2131297662.setOnClickListener(null);
    view2131297662 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
  }
}
