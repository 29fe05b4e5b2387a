/*
 * Connects DrugsActivity to its layout. It looks up the five tab TextViews and the container by
 * id, stores them in the activity's fields, and routes clicks on the tabs and on bar_back to the
 * activity's click(). The clicked View references are kept so unbind() can detach the listeners
 * and null everything, after which a second unbind is refused.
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

public class DrugsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a repeated unbind is detected.
     */
    private DrugsActivity target;

    /**
     * Held only so unbind() can remove the listeners set on these views.
     */
    private View tvPieceView;
    private View tvPasteView;
    private View tvPillView;
    private View tvWesternView;
    private View tvChPatentView;
    private View barBackView;

    @UiThread
    public DrugsActivity_ViewBinding(DrugsActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DrugsActivity_ViewBinding(final DrugsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message naming the field and method when the id is missing
        // from the layout, and castView fails when the view is not a TextView, so a layout
        // mismatch shows up at bind time.
        view = Utils.findRequiredView(source, R.id.tv_peice, "field 'tvPiece' and method 'click'");
        target.tvPiece = Utils.castView(view, R.id.tv_peice, "field 'tvPiece'", TextView.class);
        tvPieceView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling click(),
        // which then applies its own one-second throttle on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_paste, "field 'tvPaste' and method 'click'");
        target.tvPaste = Utils.castView(view, R.id.tv_paste, "field 'tvPaste'", TextView.class);
        tvPasteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pill, "field 'tvPill' and method 'click'");
        target.tvPill = Utils.castView(view, R.id.tv_pill, "field 'tvPill'", TextView.class);
        tvPillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_western, "field 'tvWestern' and method 'click'");
        target.tvWestern = Utils.castView(view, R.id.tv_western, "field 'tvWestern'", TextView.class);
        tvWesternView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ch_patent, "field 'tvChPatent' and method 'click'");
        target.tvChPatent = Utils.castView(view, R.id.tv_ch_patent, "field 'tvChPatent'", TextView.class);
        tvChPatentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.ep_fl_container, "field 'frameLayout'", FrameLayout.class);
        // bar_back has no field in the activity; only its click is wired, and the view is kept for
        // unbind().
        view = Utils.findRequiredView(source, R.id.bar_back, "method 'click'");
        barBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DrugsActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPiece = null;
        target.tvPaste = null;
        target.tvPill = null;
        target.tvWestern = null;
        target.tvChPatent = null;
        target.frameLayout = null;

        // Removing the listeners stops the views from holding references back to the activity
        // through the anonymous classes.
        tvPieceView.setOnClickListener(null);
        tvPieceView = null;
        tvPasteView.setOnClickListener(null);
        tvPasteView = null;
        tvPillView.setOnClickListener(null);
        tvPillView = null;
        tvWesternView.setOnClickListener(null);
        tvWesternView = null;
        tvChPatentView.setOnClickListener(null);
        tvChPatentView = null;
        barBackView.setOnClickListener(null);
        barBackView = null;
    }
}
