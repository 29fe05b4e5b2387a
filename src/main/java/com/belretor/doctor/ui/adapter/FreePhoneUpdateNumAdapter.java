/*
 * Lists phone numbers with a check icon and marks the row whose number equals the stored checkNum.
 * Callers set the chosen number with setCheckNum and read it back with getCheckNum. Rows only
 * change their icons when they are bound again.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.FreePhoneListRes;

public class FreePhoneUpdateNumAdapter extends BaseQuickAdapter<FreePhoneListRes, BaseViewHolder> {

    /**
     * Starts as the empty string, so the equals call in convert has a non-null receiver until a
     * caller sets the field to null.
     */
    private String checkNum="";

    public FreePhoneUpdateNumAdapter() {
        super(R.layout.adapter_free_phone_update_num);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreePhoneListRes item) {
        helper.setText(R.id.tv_phone, item.getMobile());
        ImageView imgCheck = helper.getView(R.id.img_check);
        // The comparison is exact string equality, so at most the rows whose mobile matches the
        // stored number show the checked icon. Duplicate numbers would all appear checked.
        if (checkNum.equals(item.getMobile())) {
            imgCheck.setImageResource(R.drawable.ic_free_phone_true);
        } else {
            imgCheck.setImageResource(R.drawable.ic_free_phone_false);
        }
    }




    public String getCheckNum() {
        return checkNum;
    }

    /**
     * Only stores the number. Rows already on screen keep their icons until the adapter is
     * notified and rebinds them.
     */
    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }
}
