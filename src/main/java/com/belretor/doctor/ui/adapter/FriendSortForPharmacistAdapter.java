/*
 * ListView adapter for a letter-sorted contact list with one send-message button per row. Each row
 * computes its letter section and shows a header only on the first row of that letter. Taps go to
 * an optional listener with the bound model. setNewData swaps the backing list and refreshes.
 */
package com.belretor.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.widget.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.Glide;

public class FriendSortForPharmacistAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * The list read by getCount, getItem and both section methods.
     */
    private List<FriendSortModel> models;
    private OnItemClickSendMsgListener listener;
    private Context mContext;

    public void setOnItemClickSendMsgListener(OnItemClickSendMsgListener listener) {
        this.listener = listener;
    }

    /**
     * Falls back to an empty list when given null, so the adapter can be shown before any data
     * arrives.
     */
    public FriendSortForPharmacistAdapter(Context mContext, List<FriendSortModel> models) {
        this.mContext = mContext;
        if (models == null) {
            this.models = new ArrayList<>();
        } else {
            this.models = models;
        }
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FriendSortModel mContent = models.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so layout params from the item root are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend_for_pharmacist, null);
            viewHolder.tvLetter = convertView.findViewById(R.id.tv_catalog);
            viewHolder.imageView = convertView.findViewById(R.id.iv_image);
            viewHolder.tvGender = convertView.findViewById(R.id.tv_gender);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.tvAge = convertView.findViewById(R.id.tv_age);
            viewHolder.tvPhone = convertView.findViewById(R.id.tv_phone);
            viewHolder.tvSendMsg = convertView.findViewById(R.id.tv_send_msg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The header decision compares this row with the first row carrying the same leading
        // letter. With "A", "B", "B", rows 0 and 1 show headers and row 2 does not.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.sortLetters);
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }


        // Reassigned on every bind so a recycled view reports the model it currently shows. A
        // missing listener makes the tap do nothing.
        viewHolder.tvSendMsg.setOnClickListener(v -> {
            if (null!=listener){
                listener.onClick(mContent);
            }
        });

        viewHolder.tvName.setText(mContent.getName());
        // An empty age still renders, as zero with the age suffix.
        if (!mContent.getAge().isEmpty()) {
            viewHolder.tvAge.setText(mContent.getAge() + "岁");
        } else {
            viewHolder.tvAge.setText("0岁");
        }
        viewHolder.tvPhone.setText(mContent.getPhone());
        // Genders other than 0 or 1 show no gender text and load the avatar without a placeholder.
        if (mContent.getGender() == 0) {
            viewHolder.tvGender.setText("女");
            Glide.with(mContext).load(mContent.getAvatar()).dontAnimate().
                    placeholder(R.drawable.ic_head_fans_default_woman).transform(new GlideCircleTransform(mContext)).into(viewHolder.imageView);
        } else if (mContent.getGender() == 1) {
            viewHolder.tvGender.setText("男");
            Glide.with(mContext).load(mContent.getAvatar()).dontAnimate().
                    placeholder(R.drawable.ic_head_fans_default_man).transform(new GlideCircleTransform(mContext)).into(viewHolder.imageView);
        } else {
            viewHolder.tvGender.setText("");
            Glide.with(mContext).load(mContent.getAvatar()).dontAnimate().
                    transform(new GlideCircleTransform(mContext)).into(viewHolder.imageView);
        }


        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the raw character code of the first sort letter.
        return models.get(position).sortLetters.charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the first index whose uppercased leading character equals the section. Because
        // getView calls this, each bind walks the list from the start.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = models.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // No match gives -1, which never equals a real row position, so no header is shown.
        return -1;
    }

    @Override
    public Object[] getSections() {
        // Returns null, so no section labels are exposed.
        return null;
    }

    public List<FriendSortModel> getModels() {
        return models;
    }

    public static class ViewHolder {
        public TextView tvLetter;
        public ImageView imageView;
        public TextView tvAge;
        public TextView tvGender;
        public TextView tvName;
        public TextView tvPhone;
        public TextView tvSendMsg;
    }

    public interface OnItemClickSendMsgListener {
        void onClick(FriendSortModel sortModel);
    }

    /**
     * Replaces the list as given, including null, and asks the ListView to rebind all rows.
     */
    public void setNewData(List<FriendSortModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

}
