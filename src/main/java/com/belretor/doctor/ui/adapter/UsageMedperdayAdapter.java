/*
 * Lists named per-day usage entries as a single-choice column where one row at a time is
 * highlighted. selectPosition holds the chosen index, with -1 meaning nothing is chosen. A tap on
 * a different row stores that index and rebinds every row, so only the new choice keeps the
 * highlight colours. getSelectModel turns the index back into the list entry for callers.
 */
package com.belretor.doctor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.model.res.UsageMedPerDayRst;

import java.util.List;

public class UsageMedperdayAdapter extends RecyclerView.Adapter<UsageMedperdayAdapter.ViewHolder> {

    private Context context;
    private List<UsageMedPerDayRst> datas;
    /**
     * Starts at -1, so no row is highlighted until the user taps one or setSelectPosition is
     * called.
     */
    private int selectPosition = -1;

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Only stores the index; the rows repaint on the next rebind, such as after setDatas or a tap.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Gets select model.
     *
     * @return the select model
     */
    public UsageMedPerDayRst getSelectModel() {
        // Returns null while nothing is chosen; otherwise the index must still fit the current
        // list.
        return selectPosition != -1 ? datas.get(selectPosition) : null;
    }

    /**
     * Instantiates a new Usage memdperday adapter.
     *
     * @param context the context
     * @param datas   the datas
     */
    public UsageMedperdayAdapter(Context context, List<UsageMedPerDayRst> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_usage_memdperday, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(datas.get(position).getName());
        // Every bind sets both colours in both branches, because recycled holders would otherwise
        // keep a previous row's highlight.
        if (position == selectPosition) {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.color_566f8e));
            holder.tvName.setBackgroundColor(Color.parseColor("#f9fafc"));
        } else {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.color_c5c5c5));
            holder.tvName.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the already chosen row changes nothing, so taps never clear the
                // selection.
                if (selectPosition != position) {
                    selectPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Sets datas.
     *
     * @param datas the datas
     */
    public void setDatas(List<UsageMedPerDayRst> datas) {
        // The selection index is kept across the swap, so the same position stays chosen in the
        // new list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * The type View holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        /**
         * Instantiates a new View holder.
         *
         * @param itemView the item view
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
