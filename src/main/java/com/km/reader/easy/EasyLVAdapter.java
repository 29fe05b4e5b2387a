/*
 * Turns a list of items into ListView rows that all use the same layout. getView inflates a row
 * only when no recycled view is offered and stores a new EasyLVHolder as the view's tag; otherwise
 * it reuses the holder from the tag. Either way it then calls the subclass's convert with that
 * holder, the position and the item.
 */
package com.km.reader.easy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of items, one layout per row; subclasses fill a row in convert.
 */
public abstract class EasyLVAdapter<T> extends BaseAdapter {
    private final Context mContext;
    /**
     * Kept by reference, not copied, so changes to the caller's list show here once
     * notifyDataSetChanged is called.
     */
    private final List<T> mList;
    private final int mLayoutId;

    public EasyLVAdapter(Context context, List<T> list, int layoutId) {
        mContext = context;
        mList = list;
        mLayoutId = layoutId;
    }

    public abstract void convert(EasyLVHolder holder, int position, T item);

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EasyLVHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the row layout's own layout
            // params without adding the row to the list.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new EasyLVHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Each view this adapter inflates gets a holder tag, so reuse skips the view lookups
            // and only convert runs again.
            holder = (EasyLVHolder) convertView.getTag();
        }
        convert(holder, position, getItem(position));
        return convertView;
    }
}
