/*
 * Connects EpPieceFragment to its layout. Eight views are stored into the fragment's fields, and
 * five clickable views all call clickPiece, which has to tell them apart by view id. The view
 * objects that received listeners are kept so that unbind can detach those listeners. unbind nulls
 * target first, then clears the fragment fields and listeners, and finally lets the parent binding
 * release its own views. A second unbind throws IllegalStateException.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class EpPieceFragment_ViewBinding extends EpBaseUIFragment_ViewBinding {
    private EpPieceFragment target;

    /**
     * Kept only so that unbind can remove the click listeners. tv_use_template_desc is also stored
     * in a fragment field.
     */
    private View tvUseTemplateDescView;
    private View rlTakeOutInDescView;
    private View rlDecoctDescView;
    private View rlIsDecocteView;
    private View tvCheckOrderDetailView;

    @UiThread
    public EpPieceFragment_ViewBinding(final EpPieceFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the view is missing from the layout or has a different
        // type, so renaming an id in either place breaks binding at creation.
        target.etDoseNum = Utils.findRequiredViewAsType(source, R.id.et_dose_number, "field 'etDoseNum'", EditText.class);
        target.etDoseSeq = Utils.findRequiredViewAsType(source, R.id.et_dose_seq, "field 'etDoseSeq'", EditText.class);
        target.etDoseG = Utils.findRequiredViewAsType(source, R.id.et_dose_g, "field 'etDoseG'", EditText.class);
        target.tvTakeInOutDesc = Utils.findRequiredViewAsType(source, R.id.tv_take_out_in_desc, "field 'tvTakeInOutDesc'", TextView.class);
        target.tvIsDecocte = Utils.findRequiredViewAsType(source, R.id.tv_is_decocte, "field 'tvIsDecocte'", TextView.class);
        target.tvDecoctDesc = Utils.findRequiredViewAsType(source, R.id.tv_decoct_desc, "field 'tvDecoctDesc'", TextView.class);
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
        View view;
        // A single lookup serves both the field and the click handler. castView checks that the
        // view is a TextView before assigning it.
        view = Utils.findRequiredView(source, R.id.tv_use_template_desc, "field 'tvUseTemplateDesc' and method 'clickPiece'");
        target.tvUseTemplateDesc = Utils.castView(view, R.id.tv_use_template_desc, "field 'tvUseTemplateDesc'", TextView.class);
        tvUseTemplateDescView = view;
        // Each listener collapses rapid repeat taps before calling clickPiece with the tapped
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPiece(p0);
            }
        });
        // The row views take clicks but are not stored in fragment fields, so the fragment only
        // sees them through the view passed to clickPiece.
        view = Utils.findRequiredView(source, R.id.rl_take_out_in_desc, "method 'clickPiece'");
        rlTakeOutInDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPiece(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_decoct_desc, "method 'clickPiece'");
        rlDecoctDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPiece(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_is_decocte, "method 'clickPiece'");
        rlIsDecocteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPiece(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_order_detail, "method 'clickPiece'");
        tvCheckOrderDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPiece(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EpPieceFragment target = this.target;
        // Once target is nulled, a repeated unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etDoseNum = null;
        target.etDoseSeq = null;
        target.etDoseG = null;
        target.tvTakeInOutDesc = null;
        target.tvIsDecocte = null;
        target.tvDecoctDesc = null;
        target.tvOrderMoney = null;
        target.tvUseTemplateDesc = null;

        // Removing each listener drops that view's reference to the fragment.
        tvUseTemplateDescView.setOnClickListener(null);
        tvUseTemplateDescView = null;
        rlTakeOutInDescView.setOnClickListener(null);
        rlTakeOutInDescView = null;
        rlDecoctDescView.setOnClickListener(null);
        rlDecoctDescView = null;
        rlIsDecocteView.setOnClickListener(null);
        rlIsDecocteView = null;
        tvCheckOrderDetailView.setOnClickListener(null);
        tvCheckOrderDetailView = null;

        // The parent binding is released last.
        super.unbind();
    }
}
