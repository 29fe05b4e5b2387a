/*
 * Binds banner items to rows, loading each item's loop-picture path as a full URL into a single
 * image view.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.FindBannerRes;
import com.belretor.doctor.utils.Tools;

import com.bumptech.glide.Glide;

public class FindBannerAdapter extends BaseQuickAdapter<FindBannerRes, BaseViewHolder> {

    public FindBannerAdapter() {
        super(R.layout.adapter_find_banner);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindBannerRes item) {
        ImageView ivBanner = helper.getView(R.id.iv_banner);
        // Tools.getAbsolutePath turns the stored picture path into a loadable address. No
        // placeholder is set, so the view shows no placeholder image while the image loads.
        Glide.with(ivBanner.getContext()).load(Tools.getAbsolutePath(item.getLooppicture())).into(ivBanner);
    }
}
