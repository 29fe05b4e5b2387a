/*
 * Lists prescriptions (AiCureListRes.PresBean) with a name, an optional efficacy line, the
 * composition and a checkbox. Checkbox clicks go to the adapter's child-click listener. Only the
 * row at checkIndex can appear checked, and only if its bean's isCheckedBox is true. setCheckIndex
 * changes that index and replaces the data in one step, so every row is rebound against the new
 * selection.
 */
package com.belretor.doctor.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.AiCureListRes;
import com.belretor.doctor.utils.StringUtils;

import java.util.List;

/**
 * ai根据症状找处方适配器
 */

public class AiCureAdapter extends BaseQuickAdapter<AiCureListRes.PresBean,BaseViewHolder> {
    /**
     * -1 means no row is selected, since no layout position equals it.
     */
    private int checkIndex=-1;
    public AiCureAdapter() {
        super(R.layout.adapter_ai_cure);
    }

    @Override
    protected void convert(BaseViewHolder helper, AiCureListRes.PresBean item) {
        helper.setText(R.id.tv_name,item.getPresname());
        TextView tvSynopsis = (TextView) helper.getView(R.id.tv_synopsis);
        if (StringUtils.isEmpty(item.getEfficacy())){
            tvSynopsis.setVisibility(View.GONE);
        }else {
            tvSynopsis.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_synopsis,"【功效及辩证】"+item.getEfficacy());
        }

        helper.setText(R.id.tv_component,"【组成】"+item.getItems());
        CheckBox checkBox = (CheckBox) helper.getView(R.id.check_box);
        helper.addOnClickListener(R.id.check_box);
        // Example: with checkIndex 2, row 2 shows its bean's isCheckedBox value while rows 0, 1
        // and 3 are forced unchecked, which also clears stale checks on recycled views.
        int layoutPosition = helper.getLayoutPosition();
        if (layoutPosition==checkIndex){
            checkBox.setChecked(item.isCheckedBox());
        }else {
            checkBox.setChecked(false);
        }

    }

    public int getCheckIndex() {
        return checkIndex;
    }

    public void setCheckIndex(int checkIndex,List<AiCureListRes.PresBean> list) {
        this.checkIndex = checkIndex;
        setNewData(list);
    }
}
