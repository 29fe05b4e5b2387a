/*
 * Binds medical case records into list rows through the quick-adapter base: each row shows the
 * disease name, the diagnosis and a formatted create time, and the row layout is fixed in the
 * constructor. Load-more can be paused briefly through delayEnableLoadMore.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.PatientDetailMedicalCaseRst;
import com.belretor.doctor.utils.TimeUtil;

public class PatientDetailMedicalCaseQuickAdapter extends BaseQuickAdapter<PatientDetailMedicalCaseRst, BaseViewHolder> {

    public PatientDetailMedicalCaseQuickAdapter() {
        super(R.layout.item_patient_detail_medical_case);
    }

    @Override
    protected void convert(BaseViewHolder holder, PatientDetailMedicalCaseRst item) {
        TextView tv_name = holder.getView(R.id.tv_disease_name);
        tv_name.setText(item.getDiseasename());

        TextView tv_content = holder.getView(R.id.tv_diagnosis);
        tv_content.setText(item.getDiagnosis());

        TextView tv_time = holder.getView(R.id.tv_time);
        // A recycled row with an empty create time has its time text cleared, so it does not keep
        // the text from whichever item it last showed.
        if (!TextUtils.isEmpty(item.getCreatetime())) {
            tv_time.setText(TimeUtil.getChatTime(true, item.getCreatetime()));
        } else {
            tv_time.setText("");
        }
    }

    /**
     * Turns load-more off at once and posts a task that turns it back on 50 ms later on the
     * attached RecyclerView. With no RecyclerView attached, nothing is posted and load-more stays
     * off.
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }
}
