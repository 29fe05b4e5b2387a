/*
 * Binds quick-reply texts into rows and switches an edit mode in which deletable replies show a
 * delete button.
 */
package com.belretor.doctor.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.QuickReplyRst;

public class QuickReplyQuickAdapter extends BaseQuickAdapter<QuickReplyRst.ReplyContent, BaseViewHolder> {

    private boolean isEdit = false;

    public QuickReplyQuickAdapter() {
        super(R.layout.item_quick_reply);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        // Every row is rebound so that rows already on screen pick up the new mode.
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, QuickReplyRst.ReplyContent item) {

        helper.setText(R.id.tv_desc, item.getContent());


        if (isEdit){
            // Only replies of type 1 get a visible delete icon and a child click listener; other
            // types, and all rows outside edit mode, hide it.
            if (item.getType() == 1){
                helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.iv_delete);
            }else{
                helper.getView(R.id.iv_delete).setVisibility(View.GONE);
            }
        }else{
            helper.getView(R.id.iv_delete).setVisibility(View.GONE);
        }

    }


}
