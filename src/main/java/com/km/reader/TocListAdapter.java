/*
 * Renders the table of contents from a flat chapter list. Entries without a parent name become
 * larger top-level rows, with a divider above every row but the first. Sub-chapters become smaller
 * indented rows, and the selected position is drawn in the accent color.
 */
package com.km.reader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.km.reader.easy.EasyLVAdapter;
import com.km.reader.easy.EasyLVHolder;

import java.util.List;

public class TocListAdapter extends EasyLVAdapter<Chapter> {
    /**
     * -1 matches no row, since positions start at 0; setSelection only stores the value, so rows
     * change on their next bind.
     */
    private int mSelection = -1;

    private Context context;

    public TocListAdapter(Context context, List<Chapter> data) {
        super(context, data, R.layout.item_book_read_toc_list);
        this.context = context;
    }

    public void setSelection(int selection) {
        mSelection = selection;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, Chapter item) {
        // Rows are recycled, so the divider is hidden first and shown again only for top-level
        // rows.
        holder.setVisible(R.id.divider, View.GONE);
        if (TextUtils.isEmpty(item.getParentName())) {
            if (position != 0) {
                holder.setVisible(R.id.divider, View.VISIBLE);
            }
            holder.setTextColor(R.id.tvTocItem,
                    context.getResources().getColor(R.color.read_text_chapter));
            holder.setTextSize(R.id.tvTocItem, 18);
            holder.setText(R.id.tvTocItem, item.getName());
        } else {
            holder.setTextColor(R.id.tvTocItem,
                    context.getResources().getColor(R.color.read_text_chapter_hint));
            holder.setTextSize(R.id.tvTocItem, 15);
            holder.setText(R.id.tvTocItem,  "\t\t·\t\t" + item.getName());
        }
        // Checked last so the accent color overrides either row color.
        if (position == mSelection) {
            holder.setTextColor(R.id.tvTocItem,
                    context.getResources().getColor(R.color.iconAccent));
        }
    }

}
