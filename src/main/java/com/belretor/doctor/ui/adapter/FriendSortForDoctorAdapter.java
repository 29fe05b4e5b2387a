/*
 * ListView adapter for a letter-sorted patient list. A letter header is shown above the first row
 * of each letter group, and message and prescribe buttons report taps through a listener. getView
 * looks up each row's section from the first character of its sortLetters and shows the header
 * only when the row is the first with that character. A constructor flag hides both buttons.
 * setNewData swaps the whole list and redraws.
 */
package com.belretor.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.widget.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.Glide;

public class FriendSortForDoctorAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Backs every count, item and section lookup. It is replaced wholesale by setNewData.
     */
    private List<FriendSortModel> models;
    /**
     * When true the message/prescribe buttons are hidden, so no row reports taps through the
     * listener.
     */
    private boolean isGetUser;
    private OnItemClickPrescListener listener;
    private Context mContext;

    public void setOnItemClickPrescListener(OnItemClickPrescListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is replaced with an empty one, so getCount returns 0 instead of failing.
     */
    public FriendSortForDoctorAdapter(Context mContext, List<FriendSortModel> models, boolean isGetUser) {
        this.mContext = mContext;
        if (models == null) {
            this.models = new ArrayList<>();
        } else {
            this.models = models;
        }
        this.isGetUser = isGetUser;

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
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FriendSortModel mContent = models.get(position);
        ViewHolder viewHolder = null;
        // A new row is inflated only when no recycled view is offered. Recycled rows reuse the
        // holder stored in the view's tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflating with a null parent means the item root's layout params from XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend_for_doctor, null);
            viewHolder.tvLetter = convertView.findViewById(R.id.catalog);
            viewHolder.imageView = convertView.findViewById(R.id.image);
            viewHolder.gender = convertView.findViewById(R.id.gender);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.age = convertView.findViewById(R.id.age);
            viewHolder.phone = convertView.findViewById(R.id.phone);
            viewHolder.tvPrescribe = convertView.findViewById(R.id.prescribe);
            viewHolder.tvSendMsg = convertView.findViewById(R.id.tv_send_msg);
            viewHolder.llMsgPrescribe = convertView.findViewById(R.id.ll_msg_prescribe);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A row shows the header only if it is the first index whose first letter matches its own.
        // With sortLetters "A", "A", "B", row 1 maps to 'A', whose first index is 0, so its header
        // is hidden. Row 2 maps to 'B' at index 2, so its header is shown.
        int section = getSectionForPosition(position);
        // The section search scans from the start of the list, so each bind costs time linear in
        // the list size.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.sortLetters);
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        // The visibility is set in both branches because a recycled row may come from either
        // state.
        if (isGetUser) {
            viewHolder.llMsgPrescribe.setVisibility(View.GONE);
        } else {
            viewHolder.llMsgPrescribe.setVisibility(View.VISIBLE);
            // Listeners are replaced on every bind, so each click reports the item bound to the
            // row at that moment, not the one the view was first made for.
            viewHolder.tvPrescribe.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onPrescribe(mContent);
                }
            });
            viewHolder.tvSendMsg.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onSendMsg(mContent);
                }
            });
        }

        viewHolder.name.setText(mContent.getName());
        // An empty age shows as zero plus the age suffix.
        if (!mContent.getAge().isEmpty()) {
            viewHolder.age.setText(mContent.getAge() + "岁");
        } else {
            viewHolder.age.setText("0岁");
        }
        viewHolder.phone.setText(mContent.getPhone());
        // Genders 0 and 1 get their own text and placeholder. Any other value clears the gender
        // text and loads the avatar without a placeholder.
        if (mContent.getGender() == 0) {
            viewHolder.gender.setText("女");
            Glide.with(mContext).load(mContent.getAvatar()).dontAnimate().
                    placeholder(R.drawable.ic_head_fans_default_woman).transform(new GlideCircleTransform(mContext)).into(viewHolder.imageView);
        } else if (mContent.getGender() == 1) {
            viewHolder.gender.setText("男");
            Glide.with(mContext).load(mContent.getAvatar()).dontAnimate().
                    placeholder(R.drawable.ic_head_fans_default_man).transform(new GlideCircleTransform(mContext)).into(viewHolder.imageView);
        } else {
            viewHolder.gender.setText("");
            Glide.with(mContext).load(mContent.getAvatar()).dontAnimate().
                    transform(new GlideCircleTransform(mContext)).into(viewHolder.imageView);
        }


        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the first letter as is, without changing case, for use as
        // the section value.
        return models.get(position).sortLetters.charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that compares the section with the uppercased first character of each
        // model's sortLetters and returns the first matching index.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = models.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // Returned when no model's first letter matches the section.
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section array is provided, so an indexer that lists sections gets nothing from this
        // adapter.
        return null;
    }

    public List<FriendSortModel> getmList() {
        return models;
    }

    public static class ViewHolder {
        public TextView tvLetter;
        public ImageView imageView;
        public TextView age;
        public TextView gender;
        public TextView name;
        public TextView phone;
        public TextView tvPrescribe;
        public TextView tvSendMsg;
        private LinearLayout llMsgPrescribe;
    }

    public interface OnItemClickPrescListener {
        void onPrescribe(FriendSortModel sortModel);

        void onSendMsg(FriendSortModel sortModel);
    }

    /**
     * Replaces the list reference without the null check the constructor applies, then redraws
     * every row.
     */
    public void setNewData(List<FriendSortModel> sortModels) {
        models = sortModels;
        notifyDataSetChanged();
    }
}
