/*
 * Binds disease entries (DiseaseRst.Diseases) to adapter_ai_assist rows, showing the name as the
 * title and the content text only when it is non-empty. delayEnableLoadMore switches load-more off
 * and posts a task through the RecyclerView that turns it back on 50 ms later.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.DiseaseRst;
import com.belretor.doctor.utils.StringUtils;

/**
 * ai助诊适配器
 */

public class AiAssistAdapter extends BaseQuickAdapter<DiseaseRst.Diseases,BaseViewHolder> {

    public AiAssistAdapter() {
        super(R.layout.adapter_ai_assist);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseRst.Diseases item) {
        helper.setText(R.id.tv_title,item.getDisname());
        TextView   tvContent = (TextView) helper.getView(R.id.tv_content);

        // Setting the visibility on both branches also resets recycled rows that previously showed
        // content.
        if (StringUtils.isEmpty(item.getContent())){
            tvContent.setVisibility(View.GONE);
        }else {
            tvContent.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_content,item.getContent());
        }
    }

    /**
     * 延迟更改是否启用加载更多
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        // With no attached RecyclerView there is nothing to post to, so load-more stays disabled.
        if (recyclerView != null) {
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }

}
