/*
 * Binds the search entry screen's history tag layout, delete icon and search box into the
 * activity's fields. It also sends delete and back clicks to the activity's single onClick, which
 * tells them apart by view id. Each lookup is required, so a layout missing one of these ids fails
 * at bind time, and a failed cast to the declared type fails as well. unbind clears the fields and
 * both listeners and throws if it is called twice.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CBSearchMainActivity_ViewBinding implements Unbinder {
    private CBSearchMainActivity target;

    private View deleteView;
    private View backView;

    @UiThread
    public CBSearchMainActivity_ViewBinding(CBSearchMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CBSearchMainActivity_ViewBinding(final CBSearchMainActivity target, View source) {
        this.target = target;

        View view;
        target.tabHistory = Utils.findRequiredViewAsType(source, R.id.tagflowlayout_history, "field 'tabHistory'", TagFlowLayout.class);
        // One view serves as the ivDelete field and as a click source, so it is looked up once and
        // cast to ImageView.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = Utils.castView(view, R.id.tv_delete, "field 'ivDelete'", ImageView.class);
        deleteView = view;
        // The debouncing listener ignores a tap that follows another too closely, so a double tap
        // does not open the confirmation dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CBSearchMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabHistory = null;
        target.ivDelete = null;
        target.etSearch = null;

        // Detaches both listeners so that the views no longer hold references to the activity
        // after unbinding.
        deleteView.setOnClickListener(null);
        deleteView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
