/*
 * Shows book-room categories (BookCategoryRes) as an icon plus a name. getImg picks the icon from
 * type_id, mapping ids 0 to 7 to fixed category drawables, and the result goes straight to
 * setImageResource.
 */
package com.belretor.doctor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.BookCategoryRes;

/**
 * 书屋-分类适配器
 */

public class BookCategoryAdapter extends BaseQuickAdapter<BookCategoryRes,BaseViewHolder> {

    public BookCategoryAdapter() {
        super(R.layout.item_book_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCategoryRes item) {
        helper.setImageResource(R.id.jing_shu_iv, getImg(item.getType_id()));
        helper.setText(R.id.jing_shu_tv,item.getType_name());
    }

    /**
     * Example: id 3 returns ic_book_category_ys. An id outside 0 to 7 matches no case and returns
     * -1, which is passed on to setImageResource unchanged.
     */
    private int getImg(int id){
        int img=-1;
        switch (id){
            case 0:
                img=R.drawable.ic_book_category_fs;
                break;
            case 1:
                img=R.drawable.ic_book_category_js;
                break;
            case 2:
                img=R.drawable.ic_book_category_ms;
                break;
            case 3:
                img=R.drawable.ic_book_category_ys;
                break;
            case 4:
                img=R.drawable.ic_book_category_ya;
                break;
            case 5:
                img=R.drawable.ic_book_category_hsfh;
                break;
            case 6:
                img=R.drawable.ic_book_category_jdzs;
                break;
            case 7:
                img=R.drawable.ic_book_category_zj;
                break;
        }

        return img;
    }
}
