/*
 * Connects the detail screen to its layout. The constructor looks up each required view by id
 * under the given root and stores it in the screen's matching field. It also attaches a click
 * listener to iv_zf that calls the screen's onClick. unbind reverses this by nulling the fields
 * and removing the listener, and it may run only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class CBPrescriptionDetailActivity_ViewBinding implements Unbinder {
    private CBPrescriptionDetailActivity target;
    /**
     * Kept so that unbind can still detach the click listener after the screen's ivZF field has
     * been cleared.
     */
    private View ivZFView;

    @UiThread
    public CBPrescriptionDetailActivity_ViewBinding(CBPrescriptionDetailActivity target) {
        // The default root is the activity's decor view, so the ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CBPrescriptionDetailActivity_ViewBinding(final CBPrescriptionDetailActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field when the id is missing or the
        // view has the wrong type, so the layout and the fields must match.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
        target.tvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'tvEffect'", TextView.class);
        target.tvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
        target.tvTherapy = Utils.findRequiredViewAsType(source, R.id.tv_therapy, "field 'tvTherapy'", TextView.class);
        target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llDrugLayout = Utils.findRequiredViewAsType(source, R.id.ll_drug_layout, "field 'llDrugLayout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_zf, "field 'ivZF' and method 'onClick'");
        target.ivZF = Utils.castView(view, R.id.iv_zf, "field 'ivZF'", ImageView.class);
        ivZFView = view;
        // The debouncing wrapper drops rapid repeat clicks before they reach the screen's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CBPrescriptionDetailActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSource = null;
        target.tvEffect = null;
        target.tvUse = null;
        target.tvTherapy = null;
        target.tvBook = null;
        target.tvName = null;
        target.tvContent = null;
        target.llDrugLayout = null;
        target.ivZF = null;

        ivZFView.setOnClickListener(null);
        ivZFView = null;
    }
}
