/*
 * Finds the chapter list RecyclerView of a MedicalBookChapterListActivity by id and clears it on
 * unbind. A missing or wrongly typed view fails construction, and a second unbind throws.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class MedicalBookChapterListActivity_ViewBinding implements Unbinder {
  private MedicalBookChapterListActivity target;

  @UiThread
  public MedicalBookChapterListActivity_ViewBinding(MedicalBookChapterListActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalBookChapterListActivity_ViewBinding(MedicalBookChapterListActivity target,
      View source) {
    this.target = target;

    target.chapterListRc = Utils.findRequiredViewAsType(source, R.id.chapter_list_rc, "field 'chapterListRc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalBookChapterListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterListRc = null;
  }
}
