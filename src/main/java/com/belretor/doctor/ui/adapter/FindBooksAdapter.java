/*
 * Binds recommended books to rows, writing the book name into two text views and cycling the cover
 * frame's background through five drawables by row position.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.BookHotRecommendRes;

public class FindBooksAdapter extends BaseQuickAdapter<BookHotRecommendRes, BaseViewHolder> {
    public FindBooksAdapter() {
        super(R.layout.item_recommend_book);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookHotRecommendRes item) {
        helper.setText(R.id.book_tv, item.getBook_name());
        // The same book name goes into both the cover label and the caption below it.
        helper.setText(R.id.recommend_book_name_tv, item.getBook_name());
        FrameLayout bookImgBackgroundL = helper.getView(R.id.book_img_layout);
        // The background depends on the layout position rather than the item, so a book's colour
        // can change when items are inserted or removed above it.
        bookImgBackgroundL.setBackgroundResource(getBookBg(helper.getLayoutPosition()));
    }

    /**
     * Maps a position to one of five backgrounds by count % 5. Remainder 0 gives bg5 and 1 to 4
     * give bg1 to bg4, so position 7 gives remainder 2 and bg2. A negative count such as -1 leaves
     * a negative remainder and takes the default bg1.
     */
    private int getBookBg(int count) {
        switch (count % 5) {
            case 0:
                return R.drawable.book_bg5_icon;
            case 1:
                return R.drawable.book_bg1_icon;
            case 2:
                return R.drawable.book_bg2_icon;
            case 3:
                return R.drawable.book_bg3_icon;
            case 4:
                return R.drawable.book_bg4_icon;
            default:
                return R.drawable.book_bg1_icon;
        }
    }
}
