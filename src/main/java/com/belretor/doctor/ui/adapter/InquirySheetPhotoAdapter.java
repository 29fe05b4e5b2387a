/*
 * Shows each photo path string as an image in an item_inquiry_sheet_photo row, with Glide loading
 * whatever Tools.getAbsolutePath returns for that path.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.utils.Tools;

import com.bumptech.glide.Glide;

public class InquirySheetPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public InquirySheetPhotoAdapter() {
        super(R.layout.item_inquiry_sheet_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView photo = helper.getView(R.id.iv_photo);

        Glide.with(photo.getContext()).load(Tools.getAbsolutePath(item)).into(photo);
    }
}
