/*
 * Binds invited doctor records into list rows: a round avatar loaded through Glide with a default
 * head placeholder, the name, title, department and hospital texts, and an auth status label
 * filled by UserUtils.setAuthValue. The row layout also holds a time label and a first-order
 * label, and this list hides both on every bind.
 */
package com.belretor.doctor.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.InviteDoctorListRes;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.GlideCircleTransform;

import com.bumptech.glide.Glide;

public class InviteListQuickAdapter extends BaseQuickAdapter<InviteDoctorListRes, BaseViewHolder> {

    /**
     * Kept only to pass to UserUtils.setAuthValue when the auth label is bound.
     */
    private Activity activity;

    public InviteListQuickAdapter(Activity activity) {
        super(R.layout.item_invite_list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteDoctorListRes item) {
        ImageView headImage = helper.getView(R.id.km_avatar);
        // The placeholder shows while the avatar loads; dontAnimate swaps it straight for the
        // image, which GlideCircleTransform crops to a circle.
        Glide.with(headImage.getContext())
                .load(Tools.getAbsolutePath(item.getAvatar()))
                .placeholder(R.drawable.ic_doctor_default_head).dontAnimate()
                .transform(new GlideCircleTransform(headImage.getContext())).into(headImage);

        TextView name = helper.getView(R.id.km_username);
        name.setText(item.getReal_name());

        TextView title = helper.getView(R.id.km_doctor_title_name);
        title.setText(item.getTitle_name());

        TextView department = helper.getView(R.id.km_doctor_depart_name);
        department.setText(item.getDepart_name());

        TextView hospital = helper.getView(R.id.km_hospital_name);
        hospital.setText(item.getHosname());

        TextView authStatus = helper.getView(R.id.tv_validate_status);
        // The auth label's text comes from the item's is_auth value, as set by
        // UserUtils.setAuthValue.
        UserUtils.setAuthValue(activity, authStatus, item.getIs_auth());

        TextView tvTime = helper.getView(R.id.tv_time);
        // Hidden on each bind so that rows reused from the layout never show these labels in this
        // list.
        tvTime.setVisibility(View.GONE);

        //是否第一次预约我
        TextView tvIsFirstOrder = helper.getView(R.id.tv_is_first_order);
        tvIsFirstOrder.setVisibility(View.GONE);
    }

}
