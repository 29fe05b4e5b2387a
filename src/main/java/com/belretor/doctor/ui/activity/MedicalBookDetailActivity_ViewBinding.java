/*
 * Wires the detail screen's views to MedicalBookDetailActivity fields and routes clicks to its
 * onViewClick. Construction looks up each view by id under the source root and stores it in the
 * activity. It attaches debounced click listeners to the add-to-bookshelf, read and chapter-count
 * views. unbind reverses all of this and may run only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class MedicalBookDetailActivity_ViewBinding implements Unbinder {
  private MedicalBookDetailActivity target;

  /**
   * Click-bearing views are kept here so unbind can detach their listeners after the activity's
   * own fields are nulled.
   */
  private View add_bookshelf_tvView;

  private View read_it_tvView;

  private View rl_chapter_numView;

  @UiThread
  public MedicalBookDetailActivity_ViewBinding(MedicalBookDetailActivity target) {
    // With no explicit root, the window's decor view is searched, so any id in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalBookDetailActivity_ViewBinding(final MedicalBookDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field in the quoted text when the id
    // is missing or the view has another type. A layout mismatch therefore shows up at bind time
    // rather than as a later null.
    target.bookImgLayout = Utils.findRequiredViewAsType(source, R.id.book_img_layout, "field 'bookImgLayout'", FrameLayout.class);
    target.bookTv = Utils.findRequiredViewAsType(source, R.id.book_tv, "field 'bookTv'", TextView.class);
    // add_bookshelf_tv is both a field and a click target, so it is found once without a type,
    // cast for the field, and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.add_bookshelf_tv, "field 'add_bookshelf_tv' and method 'onViewClick'");
    target.add_bookshelf_tv = Utils.castView(view, R.id.add_bookshelf_tv, "field 'add_bookshelf_tv'", TextView.class);
    add_bookshelf_tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.bookNameTv = Utils.findRequiredViewAsType(source, R.id.book_name_tv, "field 'bookNameTv'", TextView.class);
    target.authorNameTv = Utils.findRequiredViewAsType(source, R.id.author_name_tv, "field 'authorNameTv'", TextView.class);
    target.bookDescTv = Utils.findRequiredViewAsType(source, R.id.book_desc_tv, "field 'bookDescTv'", TextView.class);
    target.chapterNumTv = Utils.findRequiredViewAsType(source, R.id.chapter_num_tv, "field 'chapterNumTv'", TextView.class);
    // The read and chapter-count views are only click targets; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.read_it_tv, "method 'onViewClick'");
    read_it_tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chapter_num, "method 'onViewClick'");
    rl_chapter_numView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalBookDetailActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookImgLayout = null;
    target.bookTv = null;
    target.add_bookshelf_tv = null;
    target.bookNameTv = null;
    target.authorNameTv = null;
    target.bookDescTv = null;
    target.chapterNumTv = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    add_bookshelf_tvView.setOnClickListener(null);
    add_bookshelf_tvView = null;
    read_it_tvView.setOnClickListener(null);
    read_it_tvView = null;
    rl_chapter_numView.setOnClickListener(null);
    rl_chapter_numView = null;
  }
}
