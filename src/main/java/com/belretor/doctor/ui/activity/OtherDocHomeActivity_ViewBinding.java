/*
 * Connects OtherDocHomeActivity's annotated fields and click method to the views of its layout,
 * and later tears that link down again. The constructor looks up each view by id in the source
 * view and assigns it to the matching field. It fails fast, with a message naming the field, if a
 * required view is missing or has the wrong type. Three views get click listeners that call
 * target.click, and those views are kept in fields so unbind can detach the listeners before
 * clearing every binding. unbind may run only once per binding object.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OtherDocHomeActivity_ViewBinding implements Unbinder {
  private OtherDocHomeActivity target;

  private View view2131297717;

  private View view2131297718;

  private View view2131297621;

  /**
   * With only an activity given, the window's decor view is the root searched for every id, so the
   * layout must already be set.
   */
  @UiThread
  public OtherDocHomeActivity_ViewBinding(OtherDocHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherDocHomeActivity_ViewBinding(final OtherDocHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
    // class; the quoted text names the field in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rvEvaluate = Utils.findRequiredViewAsType(source, R.id.recycler_view_evaluate, "field 'rvEvaluate'", RecyclerView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", ImageView.class);
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'doctorName'", TextView.class);
    target.doctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'doctorTitle'", TextView.class);
    target.doctorDepart = Utils.findRequiredViewAsType(source, R.id.tv_doctor_depart, "field 'doctorDepart'", TextView.class);
    target.hospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'hospitalName'", TextView.class);
    target.validateStatus = Utils.findRequiredViewAsType(source, R.id.tv_validate_status, "field 'validateStatus'", TextView.class);
    target.etvIntro = Utils.findRequiredViewAsType(source, R.id.expand_text_view_intro, "field 'etvIntro'", ExpandableTextView.class);
    target.etvExpert = Utils.findRequiredViewAsType(source, R.id.expand_text_view_good_at, "field 'etvExpert'", ExpandableTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'errorText'", TextView.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagFlowLayout'", TagFlowLayout.class);
    // tvMorePennant is both a bound field and a click source, so it is found once, cast to
    // TextView, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_more_pennant, "field 'tvMorePennant' and method 'click'");
    target.tvMorePennant = Utils.castView(view, R.id.tv_more_pennant, "field 'tvMorePennant'", TextView.class);
    view2131297718 = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvNoPennant = Utils.findRequiredViewAsType(source, R.id.tv_no_pennant, "field 'tvNoPennant'", TextView.class);
    target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
    target.llForDoctor = Utils.findRequiredViewAsType(source, R.id.ll_for_doctor, "field 'llForDoctor'", LinearLayout.class);
    // These two views only trigger click and have no field in the activity; they are still stored
    // here so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.tv_more_article, "method 'click'");
    view2131297717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "method 'click'");
    view2131297621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * May be called only once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OtherDocHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the binding ends.
    target.recyclerView = null;
    target.rvEvaluate = null;
    target.avatar = null;
    target.doctorName = null;
    target.doctorTitle = null;
    target.doctorDepart = null;
    target.hospitalName = null;
    target.validateStatus = null;
    target.etvIntro = null;
    target.etvExpert = null;
    target.scrollView = null;
    target.errorText = null;
    target.tvArticleTitle = null;
    target.tagFlowLayout = null;
    target.tvMorePennant = null;
    target.tvNoPennant = null;
    target.llEvaluate = null;
    target.llForDoctor = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the activity.
    view2131297718.setOnClickListener(null);
    view2131297718 = null;
    view2131297717.setOnClickListener(null);
    view2131297717 = null;
    view2131297621.setOnClickListener(null);
    view2131297621 = null;
  }
}
