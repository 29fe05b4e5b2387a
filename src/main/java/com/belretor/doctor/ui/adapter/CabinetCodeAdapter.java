/*
 * Shows cabinet codes as a single-choice list. A parallel Integer array from setIntegers holds 1
 * for the chosen cabinet and 0 for the others. Chosen rows are dark, bold and not selected; the
 * rest are grey and selected. Clicking an unchosen label moves the 1 to it, redraws, and reports
 * the position and code to the optional listener. setIntegers must be given at least as many
 * values as there are codes before rows are drawn.
 */
package com.belretor.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belretor.doctor.R;

import java.util.List;

public class CabinetCodeAdapter extends BaseAdapter {
    private List<String> mList;
    private Context mContext;
    /**
     * One flag per code, in list order, shared by all rows and rewritten by clicks.
     */
    private Integer[] integers;
    private OnItemClickListener mListener;

    public CabinetCodeAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 选中药柜 1 为选中 0 未选中 即显示颜色
     *
     * @param integers
     */
    public void setIntegers(Integer... integers) {
        this.integers = integers;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolderType holder;
        if (view == null) {
            holder = new ViewHolderType();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_western_drug_type, null);
            holder.textView = (TextView) view.findViewById(R.id.tv_type);

            view.setTag(holder);
        } else {
            holder = (ViewHolderType) view.getTag();
        }
        holder.textView.setText("药柜: " + mList.get(i));
        // The view's selected state is the inverse of the flag. With flags {0,1,0}, only row 1 is
        // bold and unselected, and the click handler below ignores it.
        if (integers[i] == 1) {
            holder.textView.setSelected(false);
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.black_1a1a1a));
            holder.textView.getPaint().setFakeBoldText(true);
        } else {
            holder.textView.setSelected(true);
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
            holder.textView.getPaint().setFakeBoldText(false);
        }
        final ViewHolderType finalHolder = holder;
        // A new listener is set on every bind so the lambda captures this call's position i, even
        // on a recycled row.
        finalHolder.textView.setOnClickListener(view1 -> {
            // Only unchosen labels react. Clicking row 2 with flags {0,1,0} turns them into
            // {0,0,1}, then requests a redraw.
            if (finalHolder.textView.isSelected()) {
                for (int j = 0; j < integers.length; j++) {
                    if (j == i) {
                        integers[j] = 1;
                    } else {
                        integers[j] = 0;
                    }
                }
                notifyDataSetChanged();
                // The listener is optional and is told after the redraw has been requested.
                if (mListener != null) mListener.onItemClick(view1, i, mList.get(i));
            }
        });

        return view;
    }

    class ViewHolderType {
        TextView textView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
