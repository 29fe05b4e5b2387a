/*
 * Binds book entries: the book name in two views, the author with a suffix, a cover background
 * cycled by list index, and an add-to-shelf button that gives way to an "added" label once is_add
 * is 1. Taps on the add button go to the adapter's child-click listener.
 */
package com.belretor.doctor.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.BookHotRecommendRes;

import java.util.List;

public class CategoryBookListAdapter extends BaseQuickAdapter<BookHotRecommendRes, BaseViewHolder> {

    public CategoryBookListAdapter(int layoutResId, @Nullable List<BookHotRecommendRes> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookHotRecommendRes item) {
        helper.setText(R.id.book_tv, item.getBook_name() + "");
        helper.setText(R.id.book_name_tv, item.getBook_name() + "");
        helper.setText(R.id.author_name_tv, item.getAuthor() + " 著");
        helper.addOnClickListener(R.id.add_bookshelf_tv);
        // indexOf returns the first equal element in the data list, so the index comes from the
        // data rather than from the row's layout position.
        helper.setBackgroundRes(R.id.book_img_layout, getBookBg(getData().indexOf(item)));
        if (item.getIs_add() == 1) {
            helper.setVisible(R.id.add_bookshelf_tv, false);
            helper.setVisible(R.id.had_add_bookshelf_tv, true);
        } else {
            helper.setVisible(R.id.add_bookshelf_tv, true);
            helper.setVisible(R.id.had_add_bookshelf_tv, false);
        }
    }

    /**
     * Cycles five backgrounds by index: 0 gives bg5, 1 bg1, 2 bg2, 3 bg3, 4 bg4, then the pattern
     * repeats, so 7 gives bg2. A negative index, such as -1 from indexOf not finding the item,
     * leaves a negative remainder, matches no case and keeps bg1.
     */
    private int getBookBg(int position) {
        int result = R.drawable.book_bg1_icon;
        switch (position % 5) {
            case 0:
                result = R.drawable.book_bg5_icon;
                break;
            case 1:
                result = R.drawable.book_bg1_icon;
                break;
            case 2:
                result = R.drawable.book_bg2_icon;
                break;
            case 3:
                result = R.drawable.book_bg3_icon;
                break;
            case 4:
                result = R.drawable.book_bg4_icon;
                break;
        }
        return result;
    }
}
