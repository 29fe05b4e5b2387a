package com.belretor.doctor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.VersionFunctionalsRes;

/**
 * Lists release notes, showing one version label and update time per row.
 */
public class UpdateInstructAdapter extends BaseQuickAdapter<VersionFunctionalsRes, d_2> {

    public UpdateInstructAdapter() {
        super(R.layout.adapter_update_instruct);
    }

    @Override
    protected void convert(d_2 helper, VersionFunctionalsRes model) {
        // The version line is the app name, then " V", then the version, e.g. app name plus " V"
        // plus "2.1" gives "… V2.1".
        helper.a(R.id.tv_update_instruct_version, mContext.getString(R.string.app_name) + " V" +
                model.getVersion());
        helper.a(R.id.tv_update_instruct_time, model.getUpdate_time());
    }
}
