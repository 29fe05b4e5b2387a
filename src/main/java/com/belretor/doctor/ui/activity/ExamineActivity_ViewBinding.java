/*
 * Connects ExamineActivity's layout to its fields and click handling. The constructor looks up
 * each required view under source and assigns it to the activity. Clicks on et_zhenduan,
 * tv_reject, tv_commit and tv_edit_drug are routed to the activity's click method. unbind reverses
 * all of this and nulls the fields. A required view that is missing makes the lookup throw, so the
 * layout must contain every id used here.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class ExamineActivity_ViewBinding implements Unbinder {
  private ExamineActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View viewTvReject;

  private View viewEtZhenduan;

  private View viewTvEditDrug;

  private View viewTvCommit;

  @UiThread
  public ExamineActivity_ViewBinding(ExamineActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamineActivity_ViewBinding(final ExamineActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_sex = Utils.findRequiredViewAsType(source, R.id.et_sex, "field 'et_sex'", EditText.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_diagnosis = Utils.findRequiredViewAsType(source, R.id.et_diagnosis, "field 'et_diagnosis'", EditText.class);
    // et_zhenduan is both a field and a click source, so it is found once as a plain View and then
    // cast, instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.et_zhenduan, "field 'et_zhenduan' and method 'click'");
    target.et_zhenduan = Utils.castView(view, R.id.et_zhenduan, "field 'et_zhenduan'", EditText.class);
    viewEtZhenduan = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap calls click only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reject, "method 'click'");
    viewTvReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'click'");
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_drug, "method 'click'");
    viewTvEditDrug = view;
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
    ExamineActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_sex = null;
    target.et_age = null;
    target.et_phone = null;
    target.et_diagnosis = null;
    target.et_zhenduan = null;
    target.recyclerView = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    viewEtZhenduan.setOnClickListener(null);
    viewEtZhenduan = null;
    viewTvReject.setOnClickListener(null);
    viewTvReject = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
    viewTvEditDrug.setOnClickListener(null);
    viewTvEditDrug = null;
  }
}
