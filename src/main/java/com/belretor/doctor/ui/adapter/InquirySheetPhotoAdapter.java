package com.belretor.doctor.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.utils.Tools;

import me.nereo.multi_image_selector.utils.b;

public class InquirySheetPhotoAdapter extends BaseQuickAdapter<String, d_2> {

    public InquirySheetPhotoAdapter() {
        super(R.layout.item_inquiry_sheet_photo);
    }

    @Override
    protected void convert(d_2 helper, String item) {
        ImageView photo = helper.e(R.id.iv_photo);

        // The item is resolved with Tools.getAbsolutePath before loading.
        b.c(photo.getContext()).c(Tools.getAbsolutePath(item)).a(photo);
    }
}
