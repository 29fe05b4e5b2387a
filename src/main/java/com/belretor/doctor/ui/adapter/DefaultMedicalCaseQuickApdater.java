/*
 * Binds default medical case rows with fixed label text and a chat-style time taken from lasttime.
 * delayEnableLoadMore pauses load-more for 50 ms, as in the other list adapters.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.DoctorCaseRst;
import com.belretor.doctor.utils.TimeUtil;

public class DefaultMedicalCaseQuickApdater extends BaseQuickAdapter<DoctorCaseRst, BaseViewHolder> {

    public DefaultMedicalCaseQuickApdater() {
        super(R.layout.item_default_medical_case);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorCaseRst item) {

        helper.setText(R.id.tv_disease_name, "病名");
        helper.setText(R.id.tv_disease_name, "主诉及辩证");
        // Only the time changes from item to item; the label texts above are constants.
        helper.setText(R.id.tv_time, TimeUtil.getChatTime(true,item.getLasttime()));


    }


    /**
     * 延迟 enableLoadMore
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);

        RecyclerView rv = getRecyclerView();
        if (rv != null) {
            rv.postDelayed(() -> {
                setEnableLoadMore(true);
            }, 50);
        }
    }


}
