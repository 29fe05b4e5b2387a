package com.belretor.doctor.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.FindBannerRes;
import com.belretor.doctor.utils.Tools;

import me.nereo.multi_image_selector.utils.b;

public class FindBannerAdapter extends BaseQuickAdapter<FindBannerRes, d_2> {

    public FindBannerAdapter() {
        super(R.layout.adapter_find_banner);
    }

    /**
     * The banner image path is passed through Tools.getAbsolutePath before loading.
     */
    @Override
    protected void convert(d_2 helper, FindBannerRes item) {
        ImageView ivBanner = helper.e(R.id.iv_banner);
        b.c(ivBanner.getContext()).c(Tools.getAbsolutePath(item.getLooppicture())).a(ivBanner);
    }
}
