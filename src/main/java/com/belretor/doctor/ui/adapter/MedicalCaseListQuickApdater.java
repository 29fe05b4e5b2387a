/*
 * Binds patient case rows showing name, age, gender and last time, and in relate mode turns the
 * list into a single-choice picker. The chosen row is tracked as one layout index shared by all
 * rows. Each radio button's listener writes that index, and convert reads it back on rebind, so
 * the checked state survives view recycling. Callers switch the picker on with setRelate and read
 * the choice through getSelectPosition.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.DoctorCaseRst;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.radiobtn.SmoothRadioButton;

/**
 * @description 门诊病历列表适配器
 */

public class MedicalCaseListQuickApdater extends BaseQuickAdapter<DoctorCaseRst, BaseViewHolder> {

    private boolean isRelate;
    /**
     * Layout position of the chosen row, or -1 when no row is chosen.
     */
    private int selectPosition = -1;

    public MedicalCaseListQuickApdater() {
        super(R.layout.item_medical_case_list);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setRelate(boolean relate) {
        isRelate = relate;
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorCaseRst item) {
        helper.setText(R.id.tv_patient_name, item.getPatientname());
        helper.setText(R.id.tv_age, item.getAge() + "岁");
        // A gender of 1 gets the male label; any other value, including 0, gets the female label.
        helper.setText(R.id.tv_gender, item.getGender() == 1 ? "男" : "女");
        helper.setText(R.id.tv_time, TimeUtil.getChatTime(true, item.getLasttime()));
        SmoothRadioButton srb = helper.getView(R.id.srb);
        if (isRelate) {
            srb.setVisibility(View.VISIBLE);
            // The checked state is restored from selectPosition rather than kept in the view,
            // because a recycled button may still show an earlier row's state.
            if (selectPosition == helper.getLayoutPosition()) {
                srb.setChecked(true, true, false);
            } else {
                srb.setChecked(false, true, false);
            }
            srb.setOnCheckedChangeListener((checkBox, isChecked) -> {
                if (isChecked) {
                    int oldSelectPosition = getSelectPosition();
                    int newSelectPosition = helper.getLayoutPosition();
                    // Example: with row 2 chosen and row 5 tapped, selectPosition becomes 5 and
                    // rows 2 and 5 are rebound, so row 2 redraws unchecked; with nothing chosen
                    // before, only the new row is rebound.
                    setSelectPosition(newSelectPosition);

                    if (oldSelectPosition == -1) {
                        notifyItemChanged(newSelectPosition);
                    } else {
                        notifyItemChanged(oldSelectPosition);
                        notifyItemChanged(newSelectPosition);
                    }
                } else {
                    // Unchecking clears the choice without rebinding any row.
                    setSelectPosition(-1);
                }
            });
        } else {
            srb.setVisibility(View.GONE);
        }
    }

    /**
     * Turns load-more off and back on 50 ms later through the RecyclerView's message queue; with
     * no RecyclerView attached it stays off until set again.
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50L);
        }
    }

}
