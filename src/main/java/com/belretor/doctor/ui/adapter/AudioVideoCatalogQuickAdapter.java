/*
 * Binds catalog entries of an audio/video listing (ListPageDocVideoResultModel.DocVideoDetails) to
 * rows showing the title, the duration and the playback state. The item's playState field drives
 * the row: the play icon is marked selected only while playing, and a status label appears only
 * for playing or paused entries.
 */
package com.belretor.doctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;

/**
 * 音视频-目录适配器
 */

public class AudioVideoCatalogQuickAdapter extends BaseQuickAdapter<ListPageDocVideoResultModel.DocVideoDetails,BaseViewHolder> {

    public AudioVideoCatalogQuickAdapter() {
        super(R.layout.item_audio_video_catalog);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListPageDocVideoResultModel.DocVideoDetails item) {
        ((TextView) helper.getView(R.id.tv_item_title)).setText(item.getTitleDetail());//标题

        ImageView ivPlayStart = (ImageView) helper.getView(R.id.iv_play_start);//开始播放按钮
        TextView tvPlayState = (TextView) helper.getView(R.id.tv_play_state);//播放状态

        // 0 hides the label, 1 shows 播放中 and selects the icon, and 2 shows 已暂停. Any other value
        // leaves both views as a recycled row last set them.
        switch (item.playState) {
            case 0:
                tvPlayState.setVisibility(View.GONE);
                ivPlayStart.setSelected(false);
                break;
            case 1:
                tvPlayState.setVisibility(View.VISIBLE);
                tvPlayState.setText("播放中");
                ivPlayStart.setSelected(true);
                break;
            case 2:
                tvPlayState.setVisibility(View.VISIBLE);
                tvPlayState.setText("已暂停");
                ivPlayStart.setSelected(false);
                break;
        }
        ((TextView) helper.getView(R.id.tv_item_time)).setText(item.getTime_length());//时长

    }


}
