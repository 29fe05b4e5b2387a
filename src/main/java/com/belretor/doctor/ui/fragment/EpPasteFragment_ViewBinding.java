/*
 * Connects EpPasteFragment to its layout. Seven views are stored into the fragment's fields, and
 * four clickable views all call clickPaste, which has to tell them apart by view id. The view
 * objects that received listeners are kept here so that unbind can detach those listeners. unbind
 * clears the fragment fields and listeners and then lets the parent binding release the views it
 * bound. Because target is nulled on the first call, a second unbind throws.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EpPasteFragment_ViewBinding extends EpBaseUIFragment_ViewBinding {
    private EpPasteFragment target;

    /**
     * Kept only so that unbind can remove the click listeners. tv_use_template_desc is both stored
     * in a fragment field and clickable.
     */
    private View tvUseTemplateDescView;
    private View rlPastePkgDescView;
    private View tvClearDrugView;
    private View tvCheckOrderDetailView;

    @UiThread
    public EpPasteFragment_ViewBinding(final EpPasteFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the layout lacks the view or its type differs, so the
        // layout and these fields must stay matched.
        target.tvPastePkgDesc = Utils.findRequiredViewAsType(source, R.id.tv_paste_pkg_desc, "field 'tvPastePkgDesc'", TextView.class);
        target.etDoseNum = Utils.findRequiredViewAsType(source, R.id.et_dose_number, "field 'etDoseNum'", EditText.class);
        target.etDoseSeq = Utils.findRequiredViewAsType(source, R.id.et_dose_seq, "field 'etDoseSeq'", EditText.class);
        target.etDoseG = Utils.findRequiredViewAsType(source, R.id.et_dose_g, "field 'etDoseG'", EditText.class);
        target.tagFlowLayoutAccessories = Utils.findRequiredViewAsType(source, R.id.tagflowlayout_accessories, "field 'tagFlowLayoutAccessories'", TagFlowLayout.class);
        target.tvAccessoriesTip = Utils.findRequiredViewAsType(source, R.id.tv_accessories_tip, "field 'tvAccessoriesTip'", TextView.class);
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler. castView checks that the view is
        // a TextView before it is stored.
        view = Utils.findRequiredView(source, R.id.tv_use_template_desc, "field 'tvUseTemplateDesc' and method 'clickPaste'");
        target.tvUseTemplateDesc = Utils.castView(view, R.id.tv_use_template_desc, "field 'tvUseTemplateDesc'", TextView.class);
        tvUseTemplateDescView = view;
        // Each listener collapses rapid repeat taps before calling clickPaste with the tapped
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPaste(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_paste_pkg_desc, "method 'clickPaste'");
        rlPastePkgDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPaste(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear_drug, "method 'clickPaste'");
        tvClearDrugView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPaste(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_order_detail, "method 'clickPaste'");
        tvCheckOrderDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPaste(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EpPasteFragment target = this.target;
        // Once target is nulled, a repeated unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPastePkgDesc = null;
        target.etDoseNum = null;
        target.etDoseSeq = null;
        target.etDoseG = null;
        target.tagFlowLayoutAccessories = null;
        target.tvAccessoriesTip = null;
        target.tvOrderMoney = null;
        target.tvUseTemplateDesc = null;

        // Removing the listeners drops the views' references to the fragment.
        tvUseTemplateDescView.setOnClickListener(null);
        tvUseTemplateDescView = null;
        rlPastePkgDescView.setOnClickListener(null);
        rlPastePkgDescView = null;
        tvClearDrugView.setOnClickListener(null);
        tvClearDrugView = null;
        tvCheckOrderDetailView.setOnClickListener(null);
        tvCheckOrderDetailView = null;

        // The parent binding is released last, after this class's own references.
        super.unbind();
    }
}
