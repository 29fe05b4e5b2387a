/*
 * Drives a ListView of drug categories with a single selection held in a parallel Integer array,
 * one flag per category, supplied through setIntegers. getView draws the row flagged 1 black and
 * bold and the other rows grey. Tapping a row that is not flagged moves the flag to that row,
 * redraws all rows and reports the category to the optional listener.
 */
package com.belretor.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.model.res.DoctorsAsTreeRst;

import java.util.List;

public class ECommerceTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<DoctorsAsTreeRst.ResultData> mList;
    /**
     * Must hold at least as many entries as mList before getView runs, because getView reads
     * integers[position]; the value 1 marks the chosen category.
     */
    private Integer[] integers;

    public void setIntegers(Integer... integers) {
        this.integers = integers;
    }

    public ECommerceTypeAdapter(Context mContext, List<DoctorsAsTreeRst.ResultData> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
        final ViewHolderType holder;
        if (convertView == null) {
            holder = new ViewHolderType();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_western_drug_type, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderType) convertView.getTag();
        }
        holder.textView.setText(mList.get(position).getCategoryName());

        // The selected state is the reverse of the flag: the chosen row gets setSelected(false),
        // and rows with any other value are selected, which is the state the click handler checks.
        if (integers[position] == 1) {
            holder.textView.setSelected(false);
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.black_1a1a1a));
            holder.textView.getPaint().setFakeBoldText(true);
        } else {
            holder.textView.setSelected(true);
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
            holder.textView.getPaint().setFakeBoldText(false);
        }

        holder.textView.setOnClickListener(v -> {
            // Tapping the row that is already chosen does nothing. Tapping position 2 of four rows
            // sets the flags to 0,0,1,0.
            if (holder.textView.isSelected()) {
                for (int i = 0; i < integers.length; i++) {
                    if (i == position) {
                        integers[i] = 1;
                    } else {
                        integers[i] = 0;
                    }
                }
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemClick(v, position, mList.get(position));
                }
            }
        });

        return convertView;
    }

    class ViewHolderType {
        TextView textView;
    }

    public interface OnItemClickListener {
        void onItemClick(View parent, int position, DoctorsAsTreeRst.ResultData data);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }
}
