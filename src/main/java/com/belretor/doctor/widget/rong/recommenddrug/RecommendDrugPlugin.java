/*
 * Adds a recommend-drug button to the chat extension panel, with its own icon and a fixed title. A
 * tap posts a TalkEventForRecommendDrug on the default EventBus. The event carries the current
 * conversation's target id and type, taken from the RongExtension, so the subscriber can tell
 * which conversation the tap came from.
 */
package com.belretor.doctor.widget.rong.recommenddrug;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.belretor.doctor.R;
import com.belretor.doctor.event.TalkEventForRecommendDrug;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import org.greenrobot.eventbus.EventBus;

public class RecommendDrugPlugin implements IPluginModule{
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_recommend_send);
    }

    @Override
    public String obtainTitle(Context context) {
        return "推荐用药";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        TalkEventForRecommendDrug talkEventForRecommendDrug = new TalkEventForRecommendDrug();
        talkEventForRecommendDrug.setTargetId(rongExtension.getTargetId());
        talkEventForRecommendDrug.setConversationType(rongExtension.getConversationType());
        EventBus.getDefault().post(talkEventForRecommendDrug);
    }

    /**
     * Left empty because onClick never starts an activity, so there is no result to handle.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
