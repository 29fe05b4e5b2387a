/*
 * Lists case folders with their name and case count. In move mode each row also gets a radio
 * button for picking one target folder. selectPosition holds the chosen layout position: every
 * bind reads it to set the button, and the check listener updates it and rebinds the affected rows
 * so only one stays checked. delayEnableLoadMore pauses load-more for 50 ms.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CaseFolderModel;
import com.belretor.doctor.widget.radiobtn.SmoothRadioButton;

/**
 * 病案夹适配器
 */
public class CaseFolderListQuickApdater extends BaseQuickAdapter<CaseFolderModel, BaseViewHolder> {

    /**
     * Set through setMove. Rows already on screen show or hide their radio button only when they
     * are bound again.
     */
    private boolean isMove;

    /**
     * -1 means no folder is chosen; any other value is a layout position.
     */
    private int selectPosition = -1;

    public CaseFolderListQuickApdater() {
        super(R.layout.item_case_folder_list);
    }

    public void setMove(boolean move) {
        isMove = move;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, CaseFolderModel item) {

        helper.setText(R.id.tv_folder_name, item.getFoldername());
        // A count of 3, for example, shows "3份医案".
        helper.setText(R.id.tv_case_count, String.format("%s份医案", item.getDoccasecount()));

        SmoothRadioButton mRadioButton = helper.getView(R.id.srb);
        if (isMove) {
            mRadioButton.setVisibility(View.VISIBLE);
            int layoutPosition = helper.getLayoutPosition();
            if (selectPosition == layoutPosition) {
                mRadioButton.setChecked(true, true, false);
            } else {
                mRadioButton.setChecked(false, true, false);
            }
            // The listener reads the layout position at click time rather than capturing it, so it
            // stays correct after rows move. Example: with row 2 checked, checking row 5 sets
            // selectPosition to 5 and rebinds rows 2 and 5. Row 2 then fails the comparison above
            // and shows unchecked.
            mRadioButton.setOnCheckedChangeListener((b, isChecked) -> {
                if (isChecked) {
                    int oldPosition = getSelectPosition();
                    selectPosition = helper.getLayoutPosition();
                    if (oldPosition == -1)
                        notifyItemChanged(selectPosition);
                    else {
                        //取消同时选中的脏数据
                        notifyItemChanged(oldPosition);
                        notifyItemChanged(selectPosition);
                    }
                } else {
                    // Unchecking clears the choice without rebinding any row.
                    selectPosition = -1;
                }

            });
        } else {
            // Outside move mode the button is hidden, but selectPosition keeps its last value.
            mRadioButton.setVisibility(View.GONE);
        }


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
