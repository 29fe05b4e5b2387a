/*
 * Shows store patients as rows with name, gender, age, a gender-based default avatar and a check
 * icon, and lets one row at a time be chosen. The chosen row is tracked by mposition. Each bean's
 * selected flag is rewritten on each click and each bind to match it, so getmBean can read the
 * choice back from the beans. setNewData swaps in the list and redraws all rows.
 */
package com.belretor.doctor.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.model.res.StorePatientRes;
import com.belretor.doctor.widget.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

public class PatientForStoreAdapter extends RecyclerView.Adapter<PatientForStoreAdapter.ViewHolder> {

    /**
     * Holds the list passed to setNewData itself, not a copy. It is never null, since null input
     * is replaced by an empty list.
     */
    private List<StorePatientRes> mList = new ArrayList<>();
    private Activity activity;
    /**
     * -1 means no row is chosen; any other value is an adapter position.
     */
    private int mposition = -1;//点击后记录位置

    public PatientForStoreAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_patient_for_store, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per holder and reads getAdapterPosition at click time, so
        // a recycled holder selects the row it currently shows. If the position is unknown,
        // RecyclerView returns NO_POSITION (-1) and every flag is cleared.
        holder.layoutView.setOnClickListener(v -> {
            mposition = holder.getAdapterPosition();
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelected(i == mposition);
            }
            holder.imgCheck.setImageResource(R.drawable.ic_check_patient_true);
            // A full refresh is needed so the previously selected row rebinds with the unchecked
            // icon. The selected flags of all beans are already updated above.
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StorePatientRes bean = mList.get(position);
        if (bean != null) {
            holder.tvName.setText(bean.getName());
            // Gender 0 shows 女 and any other value shows 男. The same test picks the default avatar
            // below.
            String gender = "男";
            if (bean.getGender() == 0) {
                gender = "女";
            }
            holder.tvGender.setText(gender);
            // Age gets the 岁 suffix, so 30 becomes "30岁".
            holder.tvAge.setText(bean.getAge() + "岁");

            // Both branches load a local drawable with a circle transform. dontAnimate skips
            // Glide's transition when the row is rebound.
            if (bean.getGender() == 0) {
                Glide.with(activity)
                        .load(R.drawable.ic_head_fans_default_woman)
                        .dontAnimate()
                        .transform(new GlideCircleTransform(activity))
                        .into(holder.ivImg);
            } else {
                Glide.with(activity)
                        .load(R.drawable.ic_head_fans_default_man)
                        .dontAnimate()
                        .transform(new GlideCircleTransform(activity))
                        .into(holder.ivImg);
            }
        }

        // The selected flag on each bean is rewritten on bind and on every click, so it follows
        // mposition.
        if (position == mposition) {
            mList.get(position).setSelected(true);
            holder.imgCheck.setImageResource(R.drawable.ic_check_patient_true);
        } else {
            mList.get(position).setSelected(false);
            holder.imgCheck.setImageResource(R.drawable.ic_check_patient_false);
        }
    }

    public void setNewData(List<StorePatientRes> mList) {
        this.mList = mList == null ? new ArrayList<>() : mList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the last bean whose selected flag is set, or null if none is set. Since clicks
     * and binding both write the flag, this reflects mposition.
     */
    public StorePatientRes getmBean() {
        StorePatientRes mBean = null;
        for (StorePatientRes bean : mList) {
            if (bean.isSelected()) {
                mBean = bean;
            }
        }
        return mBean;
    }

    /**
     * Looks up the row's views once at creation, so binding and the click listener do not search
     * the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImg;

        private TextView tvName;

        private TextView tvGender;

        private TextView tvAge;

        private ImageView imgCheck;

        private RelativeLayout layoutView;

        public ViewHolder(View view) {
            super(view);
            layoutView = view.findViewById(R.id.layout_view);
            ivImg = view.findViewById(R.id.iv_img);
            tvName = view.findViewById(R.id.tv_name);
            tvGender = view.findViewById(R.id.tv_gender);
            tvAge = view.findViewById(R.id.tv_age);
            imgCheck = view.findViewById(R.id.img_check);
        }
    }
}
