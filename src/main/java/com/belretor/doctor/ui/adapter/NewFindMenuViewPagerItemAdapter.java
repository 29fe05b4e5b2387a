/*
 * Shows one page of a paged menu grid. The full menu list is shared by every page, and each
 * instance shows the slice for page index mIndex of mPageSize items. Local positions are turned
 * into global ones for binding, item ids and click routing. A click opens the screen tied to the
 * item's global position, so the order of the menu list must match the switch in onBindViewHolder.
 */
package com.belretor.doctor.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.bean.NewFindMenuModel;
import com.belretor.doctor.ui.activity.CBAcupointListActivity;
import com.belretor.doctor.ui.activity.CBClassicalPrescriptionListActivity;
import com.belretor.doctor.ui.activity.CBDiseaseListActivity;
import com.belretor.doctor.ui.activity.CBDrugsListActivity;
import com.belretor.doctor.ui.activity.CBPrescriptionListActivity;
import com.belretor.doctor.ui.activity.CBTreatCaseListActivity;
import com.belretor.doctor.ui.activity.ChineseMedicalBooksActivity;
import com.belretor.doctor.ui.activity.MedicinalDishesActivity;

import java.util.List;

/**
 * @description 发现页菜单适配器
 */

public class NewFindMenuViewPagerItemAdapter extends RecyclerView.Adapter<NewFindMenuViewPagerItemAdapter.ViewHolder> {

    private List<NewFindMenuModel> list;
    private Context mContext;
    private int mIndex;
    /**
     * The default of 6 is always replaced by the constructor's pageSize.
     */
    private int mPageSize = 6;
    /**
     * Same list object as list; used only for counting.
     */
    private List<NewFindMenuModel> mDatas;
    private final LayoutInflater mLayoutInflater;

    public NewFindMenuViewPagerItemAdapter(Context context, List<NewFindMenuModel> list, int index,
                                           int pageSize) {
        mContext = context;
        this.list = list;
        mPageSize = pageSize;
        mDatas = list;
        mIndex = index;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed, layout attributes on the item root are ignored and RecyclerView
        // supplies default layout params.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_new_find_menu, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {

        // Example: with a page size of 6, local position 2 on page 1 maps to global item 8.
        int position = pos + mIndex * mPageSize;

        holder.tvMenu.setText(list.get(position).getName());
        holder.ivImg.setImageResource(list.get(position).getImage());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Screens are picked by global position plus one, so global items 0 to 7 open the
                // eight screens in order; position 7, the second item of page 1 with a page size
                // of 6, opens the food-remedy list.
                switch (position + 1) {
                    case 1:
                        intent = new Intent(mContext, ChineseMedicalBooksActivity.class);
                        break;
                    case 2:
                        intent = new Intent(mContext, CBDrugsListActivity.class);
                        break;
                    case 3:
                        intent = new Intent(mContext, CBPrescriptionListActivity.class);
                        break;
                    case 4:
                        intent = new Intent(mContext, CBClassicalPrescriptionListActivity.class);
                        break;
                    case 5:
                        intent = new Intent(mContext, CBDiseaseListActivity.class);
                        break;
                    case 6:
                        intent = new Intent(mContext, CBAcupointListActivity.class);
                        break;
                    case 7:
                        intent = new Intent(mContext, CBTreatCaseListActivity.class);
                        break;
                    case 8:
                        intent = new Intent(mContext, MedicinalDishesActivity.class);
                        break;
                    default:
                        break;
                }
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A full page unless this is the last page; for example 8 items with page size 6 give 6 on
        // page 0 and 8 - 6 = 2 on page 1.
        return mDatas.size() > (mIndex + 1) * mPageSize
                ? mPageSize : (mDatas.size() - mIndex * mPageSize);
    }

    @Override
    public long getItemId(int position) {
        // Ids are global indexes, so they stay unique across pages.
        return mIndex * mPageSize + position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMenu;
        private ImageView ivImg;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMenu = (TextView) itemView.findViewById(R.id.tv_menu);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
