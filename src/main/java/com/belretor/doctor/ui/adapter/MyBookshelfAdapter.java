/*
 * Fills a bookshelf grid in which the last data item always becomes an add-book tile instead of a
 * book, whatever that item holds. Every other position shows the book name twice, on the cover and
 * below it. Each of those also gets a cover background chosen by position from six drawables.
 */
package com.belretor.doctor.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.BookHotRecommendRes;

import java.util.List;

/**
 * @description 我的书架适配器
 */

public class MyBookshelfAdapter extends BaseQuickAdapter<BookHotRecommendRes, BaseViewHolder> {


    public MyBookshelfAdapter(@Nullable List<BookHotRecommendRes> data) {
        super(R.layout.item_my_bookshelf, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookHotRecommendRes item) {
        int position = helper.getAdapterPosition();
        // The final data item is consumed by the add tile, so its own fields are never shown.
        if (position == getData().size() - 1) {
            //添加书籍
            helper.setGone(R.id.book_img_layout, false);
            helper.setGone(R.id.book_name_tv, false);
            helper.setGone(R.id.add_bookshelf_layout, true);

        } else {
            //显示书籍
            helper.setGone(R.id.book_img_layout, true);
            helper.setGone(R.id.book_name_tv, true);
            helper.setGone(R.id.add_bookshelf_layout, false);
            helper.setText(R.id.book_tv, item.getBook_name() + "");
            helper.setText(R.id.book_name_tv, item.getBook_name() + "");

            helper.setBackgroundRes(R.id.book_img_layout, getBookBg(position));
        }
    }

    /**
     * 获取图片背景
     */
    private int getBookBg(int position) {
        int res = R.drawable.book_famous_bg1_icon;
        // Backgrounds repeat every six positions; for example position 7 gives 7 % 6 = 1 and uses
        // bg1.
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
            // Reached only for a negative position, such as -1 for a detached holder, where Java's
            // remainder is negative; the initial bg1 value is then kept.
            default: {
                break;
            }
        }

        return res;
    }
}
