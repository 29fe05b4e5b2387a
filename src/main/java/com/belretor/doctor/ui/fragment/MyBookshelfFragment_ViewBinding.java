/*
 * Binds the swipe-refresh layout and the bookshelf RecyclerView (id my_bookshelf_rc) into
 * MyBookshelfFragment's fields, and nulls both in unbind(). No state view is bound here.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

/**
 * ButterKnife binding: assigns MyBookshelfFragment's bound view fields.
 */
public class MyBookshelfFragment_ViewBinding implements Unbinder {
  private MyBookshelfFragment target;

  @UiThread
  public MyBookshelfFragment_ViewBinding(MyBookshelfFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.myBookshelfRc = Utils.findRequiredViewAsType(source, R.id.my_bookshelf_rc, "field 'myBookshelfRc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookshelfFragment target = this.target;
    // A null target here means unbind() already ran. Throwing keeps the clear from being repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.myBookshelfRc = null;
  }
}
