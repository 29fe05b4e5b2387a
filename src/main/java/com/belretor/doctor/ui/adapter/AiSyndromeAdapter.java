/*
 * Renders each syndrome (AiSyndromeListRes.SynsBean) as a titled row containing a TagFlowLayout of
 * its items. Each bind creates a fresh TagAdapter that inflates item_ai_diagnosis_type for every
 * tag. It also sets a click listener that flips the tapped item's check flag, then restores the
 * selected tags from those flags. The beans therefore hold the selection, so it survives row
 * recycling and can be read back from the data list.
 */
package com.belretor.doctor.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.AiSyndromeListRes;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ai证型适配器
 */

public class AiSyndromeAdapter extends BaseQuickAdapter<AiSyndromeListRes.SynsBean,BaseViewHolder> {
    /**
     * Used only for its layout inflater when building tag views.
     */
    private Activity activity;
    public AiSyndromeAdapter(Activity activity) {
        super(R.layout.adapter_ai_syndrome);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, AiSyndromeListRes.SynsBean item) {
        helper.setText(R.id.tv_title,item.getSynname());
       TagFlowLayout tagFlowLayout = (TagFlowLayout) helper.getView(R.id.tagflowlayout_syndrom);

        TagAdapter adapter = new TagAdapter<AiSyndromeListRes.SynsBean.ItemsBean>(item.getItems()) {
            @Override
            public View getView(FlowLayout flowLayout, int i, AiSyndromeListRes.SynsBean.ItemsBean itemsBean) {
                // Inflated with a null parent, so the layout_* attributes on the tag layout's root
                // are not applied.
                View inflate = activity.getLayoutInflater().inflate(R.layout.item_ai_diagnosis_type, null);
                TextView tvType = (TextView) inflate.findViewById(R.id.tv_type);
                tvType.setText(itemsBean.getItemname());
                return inflate;
            }
        };
        tagFlowLayout.setAdapter(adapter);
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // Flips the bean's flag so the data stays in step with the tag the user tapped.
            if (item.getItems().get(position).isCheck()){
                item.getItems().get(position).setCheck(false);
            }else {
                item.getItems().get(position).setCheck(true);
            }
            return false;
        });

         List<AiSyndromeListRes.SynsBean.ItemsBean> items = item.getItems();

        // Example: flags [true, false, true] give the set {0, 2}, so tags 0 and 2 appear selected
        // after every rebind.
        Set<Integer> set = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            if (item.getItems().get(i).isCheck()){
                set.add(i);
            }
        }
        tagFlowLayout.getAdapter().setSelectedList(set);
    }
}
