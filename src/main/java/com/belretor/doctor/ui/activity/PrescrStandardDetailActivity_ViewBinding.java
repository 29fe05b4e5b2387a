/*
 * Attaches the thirteen text views of PrescrStandardDetailActivity to its layout and wires clicks
 * on the iv_choose view to choose. Each text field is looked up by id and type. A missing id or a
 * wrong type makes the lookup fail, and the message names the field. The choose view is not stored
 * on the activity, only in view2131296674, which unbind uses to detach its click listener after
 * nulling every text field. unbind may run only once; a second call throws because target has
 * already been cleared.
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

public class PrescrStandardDetailActivity_ViewBinding implements Unbinder {
  private PrescrStandardDetailActivity target;

  private View view2131296674;

  @UiThread
  public PrescrStandardDetailActivity_ViewBinding(PrescrStandardDetailActivity target) {
    // All lookups search under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescrStandardDetailActivity_ViewBinding(final PrescrStandardDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTemplateName = Utils.findRequiredViewAsType(source, R.id.tv_tempalte_name, "field 'tvTemplateName'", TextView.class);
    target.tvOriginallyFrom = Utils.findRequiredViewAsType(source, R.id.tv_originally_from, "field 'tvOriginallyFrom'", TextView.class);
    target.tvOriginallyFromFinal = Utils.findRequiredViewAsType(source, R.id.tv_originally_from_final, "field 'tvOriginallyFromFinal'", TextView.class);
    target.tvConstitute = Utils.findRequiredViewAsType(source, R.id.tv_constitute, "field 'tvConstitute'", TextView.class);
    target.tvConstituteFinal = Utils.findRequiredViewAsType(source, R.id.tv_constitute_final, "field 'tvConstituteFinal'", TextView.class);
    target.tvUsage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tvUsage'", TextView.class);
    target.tvUsageFinal = Utils.findRequiredViewAsType(source, R.id.tv_usage_final, "field 'tvUsageFinal'", TextView.class);
    target.tvSymptom = Utils.findRequiredViewAsType(source, R.id.tv_symptom, "field 'tvSymptom'", TextView.class);
    target.tvSymptomFinal = Utils.findRequiredViewAsType(source, R.id.tv_symptom_final, "field 'tvSymptomFinal'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvSourceFinal = Utils.findRequiredViewAsType(source, R.id.tv_source_final, "field 'tvSourceFinal'", TextView.class);
    target.tvOthers = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'tvOthers'", TextView.class);
    target.tvOthersFinal = Utils.findRequiredViewAsType(source, R.id.tv_others_final, "field 'tvOthersFinal'", TextView.class);
    // The description names only the method, because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_choose, "method 'choose'");
    view2131296674 = view;
    // The listener captures the final target parameter rather than the field, so clearing
    // this.target alone would not stop clicks from reaching the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescrStandardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTemplateName = null;
    target.tvOriginallyFrom = null;
    target.tvOriginallyFromFinal = null;
    target.tvConstitute = null;
    target.tvConstituteFinal = null;
    target.tvUsage = null;
    target.tvUsageFinal = null;
    target.tvSymptom = null;
    target.tvSymptomFinal = null;
    target.tvSource = null;
    target.tvSourceFinal = null;
    target.tvOthers = null;
    target.tvOthersFinal = null;

    // This is why the view is kept: removing its listener is the only way to drop the listener's
    // reference to the activity.
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
  }
}
