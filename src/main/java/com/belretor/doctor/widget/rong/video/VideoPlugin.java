/*
 * Adds a video call button to the chat extension panel with the ic_video_send icon and a fixed
 * title. A tap posts a TalkEventForVideo carrying the conversation's target id from the
 * RongExtension, and whatever subscribes to that event acts on it. onActivityResult is empty
 * because nothing is started for a result.
 */
package com.belretor.doctor.widget.rong.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.belretor.doctor.R;
import com.belretor.doctor.event.TalkEventForVideo;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import org.greenrobot.eventbus.EventBus;

/**
 * Extension-panel plugin that asks the chat screen to start a video call with this conversation.
 */
public class VideoPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_video_send);
    }

    @Override
    public String obtainTitle(Context context) {
        return "视频聊天";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        EventBus.getDefault().post(new TalkEventForVideo(extension.getTargetId()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
