/*
 * Binds recommended books to quick-adapter rows, showing each book's name twice and giving its
 * cover area one of five background drawables picked from the row's index in the data. The
 * backgrounds cycle every five rows, so neighbouring rows differ.
 */
package com.belretor.doctor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.BookHotRecommendRes;

public class BookHotRecommendAdapter extends BaseQuickAdapter<BookHotRecommendRes, BaseViewHolder> {

    public BookHotRecommendAdapter() {
        super(R.layout.item_recommend_book);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookHotRecommendRes item) {
        helper.setText(R.id.recommend_book_name_tv, item.getBook_name());

        // indexOf scans the whole data list with equals on every bind, so it returns the first
        // equal item's index and -1 if the item is absent.
        int index = getData().indexOf(item);
        helper.setText(R.id.book_tv, item.getBook_name() + "");
        helper.setBackgroundRes(R.id.book_img_layout, getBookBg(index));
    }
    private int getBookBg(int type) {
        int resId = R.drawable.book_bg1_icon;
        // Java's remainder keeps the sign: index 7 gives 2 and bg2, index 5 gives 0 and bg5, and
        // index -1 gives -1, which matches no case and keeps the bg1 default.
        switch (type % 5) {
            case 0:
                resId = R.drawable.book_bg5_icon;
                break;
            case 1:
                resId = R.drawable.book_bg1_icon;
                break;
            case 2:
                resId = R.drawable.book_bg2_icon;
                break;
            case 3:
                resId = R.drawable.book_bg3_icon;
                break;
            case 4:
                resId = R.drawable.book_bg4_icon;
                break;
        }
        return resId;
    }

}
