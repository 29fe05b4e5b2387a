/*
 * Binds standard formula search results into selectable rows showing the name, efficacy and
 * composition. Each row has a checkbox whose state combines the item's own check flag with one
 * tracked position. Checkbox taps are reported as child clicks for the hosting screen to handle.
 */
package com.belretor.doctor.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.RelatePrescRst;
import com.belretor.doctor.utils.StringUtils;

/**
 * 标准方搜索列表
 * 选择关联方剂
 */
public class RelatePrescAdapter extends BaseQuickAdapter<RelatePrescRst.Presc, BaseViewHolder> {

    /**
     * Layout position of the selected row; -1 means no row is selected.
     */
    private int checkPosition = -1;

    public RelatePrescAdapter() {
        super(R.layout.item_relate_presc_congbao);
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        // All rows are rebound so the previously selected row clears its checkbox.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RelatePrescRst.Presc item) {

        helper.setText(R.id.tv_name, item.getPrename());


        TextView synopsis = (TextView) helper.getView(R.id.tv_synopsis);
        // Rows without efficacy hide the synopsis line entirely.
        if (StringUtils.isEmpty(item.getEfficacy())){
            synopsis.setVisibility(View.GONE);
        }else{
            synopsis.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_synopsis, "【功效及辩证】"+item.getEfficacy());
        }

        helper.setText(R.id.tv_component, "【组成】"+item.getItems());

        CheckBox checkBox = (CheckBox) helper.getView(R.id.check_box);
        checkBox.setChecked(item.isCheck());

        // A row shows checked only if it sits at checkPosition and its item's check flag is true;
        // every other row is unchecked.
        if (helper.getLayoutPosition() == checkPosition){
            checkBox.setChecked(item.isCheck());
        }else{
                checkBox.setChecked(false);
        }

        helper.addOnClickListener(R.id.check_box);
    }
}
