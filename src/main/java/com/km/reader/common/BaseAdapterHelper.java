/*
 * Base for list adapters that inflate one layout per row and hand a ViewHolderHelper to
 * subclasses. For each bound row, getView calls onItemClick and then convert, and a new row view
 * is inflated only when none is recycled.
 */
package com.km.reader.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseAdapterHelper<T> extends BaseAdapter {
    private Context mContext;
    private int mLayout;
    private List<T> mList;
    /**
     * Position of the most recently inflated row, not the last one bound; -1 until a row is
     * inflated.
     */
    private int index = -1;

    protected abstract void convert(ViewHolderHelper viewHolder, T t);

    protected abstract void onItemClick(ViewHolderHelper viewHolder, int position);

    public BaseAdapterHelper(Context context, List<T> data, int layout) {
        mContext = context;
        mList = data;
        mLayout = layout;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for its rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mList == null ? -1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderHelper helper;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
            helper = new ViewHolderHelper(convertView);
            index = position;
            // The holder is kept in the row view's tag, so recycled rows skip inflation and reuse
            // it.
            convertView.setTag(helper);
        } else {
            helper = (ViewHolderHelper) convertView.getTag();
        }
        onItemClick(helper, position);
        convert(helper, mList.get(position));
        return convertView;
    }

    public int getIndex() {
        return index;
    }

}
