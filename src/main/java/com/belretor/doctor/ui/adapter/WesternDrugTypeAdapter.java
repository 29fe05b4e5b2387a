/*
 * Shows category names in a list where one row is marked as chosen, using the integers array as a
 * parallel flag per row (1 for chosen, 0 otherwise). setIntegers must supply at least one flag per
 * entry before rows are drawn, since getView indexes the array by position. Tapping an unchosen
 * row moves the flag to it, redraws the list and reports the row's index and name to the
 * registered listener.
 */
package com.belretor.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.model.res.GetHerbsCategoryRst;

import java.util.List;

public class WesternDrugTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<GetHerbsCategoryRst> mList;
    private OnItemClickListener mListener;
    private Integer[] integers;

    public WesternDrugTypeAdapter(Context context, List<GetHerbsCategoryRst> list) {
        mContext = context;
        mList = list;
    }

    public void setIntegers(Integer... integers) {
        this.integers = integers;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final ViewHolderType typeViewHolder;
        // Reuses a recycled row through the holder kept in its tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            typeViewHolder = new ViewHolderType();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_western_drug_type, null);
            typeViewHolder.textView = (TextView) view.findViewById(R.id.tv_type);
            view.setTag(typeViewHolder);
        } else {
            view = convertView;
            typeViewHolder = (ViewHolderType) view.getTag();
        }
        typeViewHolder.textView.setText(mList.get(position).getName());
        // The view's selected state is the inverse of the flag: chosen rows get bold dark text
        // with selected false, and the rest get grey text with selected true.
        if (integers[position] == 1) {
            typeViewHolder.textView.setSelected(false);
            typeViewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.black_1a1a1a));
            typeViewHolder.textView.getPaint().setFakeBoldText(true);
        } else {
            typeViewHolder.textView.setSelected(true);
            typeViewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
            typeViewHolder.textView.getPaint().setFakeBoldText(false);
        }
        typeViewHolder.textView.setOnClickListener(v -> {
            // Only rows whose view is selected, meaning not chosen, react to taps; for example,
            // with flags {1,0,0}, tapping the third row yields {0,0,1} and the listener gets
            // position 2.
            if (typeViewHolder.textView.isSelected()) {
                for (int i = 0; i < integers.length; i++) {
                    if (i == position) {
                        integers[i] = 1;
                    } else {
                        integers[i] = 0;
                    }
                }
                notifyDataSetChanged();
                if (null != mListener) {
                    mListener.onItemClick(v, position, mList.get(position).getName());
                }
            }

        });
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String text);
    }

    class ViewHolderType {
        TextView textView;
    }
}
