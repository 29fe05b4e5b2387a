/*
 * Binds the PDF view and the two arrow images of PdfReaderActivity, and routes clicks on either
 * arrow to clickNext. Besides filling the activity's fields, each arrow view is kept in its own
 * field so that unbind can later remove its click listener. The handlers are ButterKnife
 * DebouncingOnClickListener instances that forward the clicked view, so clickNext can tell the
 * arrows apart by id. unbind may run only once. It nulls the activity's fields and then detaches
 * both listeners.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.belretor.doctor.R;

public class PdfReaderActivity_ViewBinding implements Unbinder {
  private PdfReaderActivity target;

  private View view2131296704;

  private View view2131296703;

  @UiThread
  public PdfReaderActivity_ViewBinding(PdfReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfReaderActivity_ViewBinding(final PdfReaderActivity target, View source) {
    this.target = target;

    View view;
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfView'", PDFView.class);
    // The lookup and the cast are separate steps because the same view serves both as a field and
    // as a click source. The description string names both for the failure message.
    view = Utils.findRequiredView(source, R.id.iv_next_right, "field 'ivNextRight' and method 'clickNext'");
    target.ivNextRight = Utils.castView(view, R.id.iv_next_right, "field 'ivNextRight'", ImageView.class);
    view2131296704 = view;
    // The anonymous listener captures the final target parameter, so it still reaches the activity
    // after this.target is cleared; only removing the listener in unbind cuts that link.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_left, "field 'ivNextLeft' and method 'clickNext'");
    target.ivNextLeft = Utils.castView(view, R.id.iv_next_left, "field 'ivNextLeft'", ImageView.class);
    view2131296703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfReaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.ivNextRight = null;
    target.ivNextLeft = null;

    // The listeners are detached after the fields are nulled, using the views kept here, because
    // the activity no longer holds references to them.
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131296703.setOnClickListener(null);
    view2131296703 = null;
  }
}
