/*
 * Shows each prescription group (AiGroupRes.GroupsBean) as a single adapter_ai_group row whose
 * tv_title holds the group name; the adapter has no other state or behaviour.
 */
package com.belretor.doctor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.AiGroupRes;

/**
 * ai根据症状找处方分组适配器
 */

public class AiGroupAdapter extends BaseQuickAdapter<AiGroupRes.GroupsBean,BaseViewHolder> {

    public AiGroupAdapter() {
        super(R.layout.adapter_ai_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, AiGroupRes.GroupsBean item) {
        helper.setText(R.id.tv_title,item.getGroupname());
    }


}
