/*
 * Shows famous physicians' books as rows with author and book name. Each row gets one of six
 * background drawables, chosen by its place in the data list, so the backgrounds repeat every six
 * rows.
 */
package com.belretor.doctor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.FamousPhysiciansRes;

public class FamousPhysiciansAdapter extends BaseQuickAdapter<FamousPhysiciansRes, BaseViewHolder> {

    public FamousPhysiciansAdapter() {
        super(R.layout.item_famous_physicians);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamousPhysiciansRes item) {
        // Appending "" turns a null author into the text "null" instead of passing null to
        // setText.
        helper.setText(R.id.famous_physicians_name_tv, (item.getAuthor() + ""));

        // The position comes from indexOf on getData, which returns the first equal element, not
        // from the holder.
        int position = getData().indexOf(item);

        helper.setText(R.id.book_tv, (item.getBook_name() + ""));

        helper.setBackgroundRes(R.id.book_img_layout, getBookBg(position));
    }

    private int getBookBg(int position) {
        int res = R.drawable.book_famous_bg1_icon;
        // Index 7 gives 7 % 6 = 1 and bg1. A negative index such as -1 from indexOf matches no
        // case and keeps the bg1 default.
        switch (position % 6) {
            case 0:
                res = R.drawable.book_famous_bg0_icon;
                break;
            case 1:
                res = R.drawable.book_famous_bg1_icon;
                break;
            case 2:
                res = R.drawable.book_famous_bg2_icon;
                break;
            case 3:
                res = R.drawable.book_famous_bg3_icon;
                break;
            case 4:
                res = R.drawable.book_famous_bg4_icon;
                break;
            case 5:
                res = R.drawable.book_famous_bg5_icon;
                break;
        }
        return res;
    }
}
