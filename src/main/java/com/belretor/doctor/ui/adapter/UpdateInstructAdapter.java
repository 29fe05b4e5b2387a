/*
 * Binds each version record to a row, showing a title built from the app name and version, and the
 * update time beside it.
 */
package com.belretor.doctor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.VersionFunctionalsRes;

public class UpdateInstructAdapter extends BaseQuickAdapter<VersionFunctionalsRes, BaseViewHolder> {

    public UpdateInstructAdapter() {
        super(R.layout.adapter_update_instruct);
    }

    @Override
    protected void convert(BaseViewHolder helper, VersionFunctionalsRes model) {
        // For a version of "2.1" the title reads as the app name followed by " V2.1".
        helper.setText(R.id.tv_update_instruct_version, mContext.getString(R.string.app_name) + " V" +
                model.getVersion());
        helper.setText(R.id.tv_update_instruct_time, model.getUpdate_time());
    }
}
