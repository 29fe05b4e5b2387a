/*
 * Binds contact records to rows with name, age, phone, gender text and a circular avatar. A
 * constructor flag chooses the trailing icon, a history icon or a call icon, and taps on that icon
 * go to the adapter's child-click listener.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.GlideCircleTransform;

import com.bumptech.glide.Glide;

public class FreePhoneAdapter extends BaseQuickAdapter<FriendSortModel, BaseViewHolder> {

    /**
     * Set once in the constructor. It only changes which drawable the trailing arrow shows, not
     * what a tap on it does here.
     */
    private boolean isHistory;

    public FreePhoneAdapter(boolean isHistory) {
        super(R.layout.item_free_phone);
        this.isHistory=isHistory;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendSortModel item) {
        helper.setText(R.id.name, item.getName());
        TextView tvAge = helper.getView(R.id.age);
        // An empty age shows as zero followed by the age suffix instead of leaving the field
        // blank.
        if (!StringUtils.isEmpty(item.getAge())) {
            tvAge.setText(item.getAge() + "岁");
        } else {
            tvAge.setText("0岁");
        }
        helper.setText(R.id.phone, item.getPhone());

        TextView tvGender = helper.getView(R.id.gender);
        ImageView imageView = helper.getView(R.id.image);
        // Gender 0 gets the female text and the woman placeholder. Every other value, not only 1,
        // gets the male text and the man placeholder.
        if (item.getGender() == 0) {
            tvGender.setText(mContext.getString(R.string.female));
            Glide.with(mContext).load(item.getAvatar()).dontAnimate().
                    placeholder(R.drawable.ic_head_fans_default_woman).transform(new GlideCircleTransform(mContext)).into(imageView);
        } else {
            tvGender.setText(mContext.getString(R.string.man));
            Glide.with(mContext).load(item.getAvatar()).dontAnimate().
                    placeholder(R.drawable.ic_head_fans_default_man).transform(new GlideCircleTransform(mContext)).into(imageView);
        }

        ImageView imgArrow=helper.getView(R.id.img_arrow);
        // Only the icon drawable depends on isHistory. The click registration below is the same
        // for both modes.
        if (isHistory){
            imgArrow.setImageResource(R.drawable.ic_free_phone_history);
        }else {
            imgArrow.setImageResource(R.drawable.ic_free_phone_call);
        }

        // Taps on the arrow icon are delivered to the adapter's child-click listener instead of
        // the row click.
        helper.addOnClickListener(R.id.img_arrow);
    }
}
