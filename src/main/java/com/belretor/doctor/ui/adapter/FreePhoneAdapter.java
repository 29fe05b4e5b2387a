package com.belretor.doctor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.GlideCircleTransform;

import me.nereo.multi_image_selector.utils.b;

public class FreePhoneAdapter extends BaseQuickAdapter<FriendSortModel, d_2> {

    /**
     * Fixed at construction and used only to choose the arrow icon.
     */
    private boolean isHistory;

    public FreePhoneAdapter(boolean isHistory) {
        super(R.layout.item_free_phone);
        this.isHistory=isHistory;
    }

    @Override
    protected void convert(d_2 helper, FriendSortModel item) {
        helper.a(R.id.name, item.getName());
        TextView tvAge = helper.e(R.id.age);
        if (!StringUtils.isEmpty(item.getAge())) {
            // A missing or empty age shows as "0岁" instead of being left blank.
            tvAge.setText(item.getAge() + "岁");
        } else {
            tvAge.setText("0岁");
        }
        helper.a(R.id.phone, item.getPhone());

        TextView tvGender = helper.e(R.id.gender);
        ImageView imageView = helper.e(R.id.image);
        // Gender 0 is female; any other value, not just 1, is shown as male with the male
        // placeholder avatar.
        if (item.getGender() == 0) {
            tvGender.setText(mContext.getString(R.string.female));
            b.c(mContext).c(item.getAvatar()).i().
                    a(R.drawable.ic_head_fans_default_woman).a(new GlideCircleTransform(mContext)).a(imageView);
        } else {
            tvGender.setText(mContext.getString(R.string.man));
            b.c(mContext).c(item.getAvatar()).i().
                    a(R.drawable.ic_head_fans_default_man).a(new GlideCircleTransform(mContext)).a(imageView);
        }

        ImageView imgArrow=helper.e(R.id.img_arrow);
        if (isHistory){
            imgArrow.setImageResource(R.drawable.ic_free_phone_history);
        }else {
            imgArrow.setImageResource(R.drawable.ic_free_phone_call);
        }

        // The arrow is a child click target, so taps on it go to the child click listener rather
        // than the row click.
        helper.b(R.id.img_arrow);
    }
}
