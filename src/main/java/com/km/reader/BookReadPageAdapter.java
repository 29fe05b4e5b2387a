/*
 * Binds one page of a chapter per list item, showing the page text, its number out of the total,
 * the chapter title and a percentage progress.
 */
package com.km.reader;

import android.content.Context;

import com.km.reader.easy.EasyLVAdapter;
import com.km.reader.easy.EasyLVHolder;
import com.km.reader.utils.BigDecimalUtils;

import java.util.List;

public class BookReadPageAdapter extends EasyLVAdapter<String> {

    private String title;
    private int totalNum;
    public int textSize;

    public BookReadPageAdapter(Context context, List<String> data, String chapterTitle) {
        super(context, data, R.layout.item_book_read_page);
        title = chapterTitle;
        // The total is taken once here, so later changes to the data list don't change the page
        // count shown.
        totalNum = data.size();

    }

    @Override
    public void convert(EasyLVHolder holder, int position, String item) {

        String progress = "0%";
        int num = position + 1;
        if (totalNum > 0) {
            // e.g. position 4 of 10 pages gives 5 / 10 × 100 = 50 before formatting.
            progress = BigDecimalUtils.format(
                    BigDecimalUtils.divide(num, totalNum) * 100) + "%";
        }
        // textSize is applied on every bind, so it should be set before the list is shown.
        holder.setTextSize(R.id.tvBookReadContent, textSize);
        holder.setText(R.id.tvBookReadContent, item)
                .setText(R.id.tvPageNumber, num + "/" + totalNum)
                .setText(R.id.tvChapterTitle, title)
                .setText(R.id.tvProgress, "阅读进度: " + progress);

    }
}
