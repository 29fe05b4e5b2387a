package com.belretor.doctor.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.InviteDoctorListRes;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.GlideCircleTransform;

import me.nereo.multi_image_selector.utils.b;

public class InviteListQuickAdapter extends BaseQuickAdapter<InviteDoctorListRes, d_2> {

    private Activity activity;

    public InviteListQuickAdapter(Activity activity) {
        super(R.layout.item_invite_list);
        this.activity = activity;
    }

    @Override
    protected void convert(d_2 helper, InviteDoctorListRes item) {
        // The avatar uses the default head as a placeholder and is drawn through a circle
        // transform.
        ImageView headImage = helper.e(R.id.km_avatar);
        b.c(headImage.getContext())
                .c(Tools.getAbsolutePath(item.getAvatar()))
                .a(R.drawable.ic_doctor_default_head).i()
                .a(new GlideCircleTransform(headImage.getContext())).a(headImage);

        TextView name = helper.e(R.id.km_username);
        name.setText(item.getReal_name());

        TextView title = helper.e(R.id.km_doctor_title_name);
        title.setText(item.getTitle_name());

        TextView department = helper.e(R.id.km_doctor_depart_name);
        department.setText(item.getDepart_name());

        TextView hospital = helper.e(R.id.km_hospital_name);
        hospital.setText(item.getHosname());

        // How the auth flag is shown is decided by UserUtils.setAuthValue.
        TextView authStatus = helper.e(R.id.tv_validate_status);
        UserUtils.setAuthValue(activity, authStatus, item.getIs_auth());

        // The time and first-order views are always hidden, because recycled rows may share this
        // layout.
        TextView tvTime = helper.e(R.id.tv_time);
        tvTime.setVisibility(View.GONE);

        //是否第一次预约我
        TextView tvIsFirstOrder = helper.e(R.id.tv_is_first_order);
        tvIsFirstOrder.setVisibility(View.GONE);
    }

}
