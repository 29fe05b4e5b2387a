/*
 * Adds a voice-chat button to the chat input bar. It supplies the button's icon and title. On
 * click, it posts a TalkEventForAudio with the conversation's target id on the default EventBus,
 * for a subscriber to handle. In a group conversation it also asks the server, once per group, to
 * record a first reply. The once-per-group flag lives in shared preferences: onClick reads it and
 * the success callback in firstReply writes it, so both must build the key the same way.
 */
package com.belretor.doctor.widget.rong.audio;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.event.TalkEventForAudio;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.utils.SharePreUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class AudioPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_phone_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "语音聊天";
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        TalkEventForAudio event = new TalkEventForAudio();
        String targetId = extension.getTargetId();
        event.setTargetId(targetId);
        // The event is posted before any check on the target id, so it goes out even when the id
        // is empty; only the server call below depends on the id.
        EventBus.getDefault().post(event);

        //语音消息调用接口
        if (!TextUtils.isEmpty(extension.getTargetId())) {
            // Private and all other conversation types never reach the server call.
            if (extension.getConversationType() == Conversation.ConversationType.GROUP) {
                // The group id plus "firstreply" is the preference key; it is set to true only
                // after the server accepts firstReply, so a failed request is retried on the next
                // click.
                if (!SharePreUtil.getBoolean(BaseApplication.getContext(), extension.getTargetId() + "firstreply")) {
                    firstReply(extension.getTargetId());
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Wraps the request in Api.request. The firstReply call is subscribed on the io scheduler and
     * its result is observed on the main thread. The error handler is empty, so a thrown error
     * leaves the preference flag unset.
     */
    private void firstReply(final String groupID) {

        Api.request(new HttpCallback() {
            @Override
            public void onCallback() {

                Api.getInstance()
                        .getRS(true)
                        .firstReply(groupID+"")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(d -> {


                        })
                        .subscribe(rst -> {
                            // Only a non-null result with code 0 sets the flag; a null result or
                            // any other code is treated the same as an error.
                            if (rst != null && rst.getCode() == 0) {
                                SharePreUtil.setValue(BaseApplication.getContext(), groupID + "firstreply", true);

                            }

                        }, throwable -> {
                        });

            }
        });

    }
}
