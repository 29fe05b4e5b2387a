/*
 * Adds a quick-reply button to the chat extension panel. It supplies an icon and a fixed title,
 * and a tap does nothing but post a new QuickReplyEvent on the default EventBus, leaving any
 * reaction to its subscribers.
 */
package com.belretor.doctor.widget.rong.quickreply;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.belretor.doctor.R;
import com.belretor.doctor.event.QuickReplyEvent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import org.greenrobot.eventbus.EventBus;

public class QuickReplyPlugin implements IPluginModule{
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_quick_reply);
    }

    @Override
    public String obtainTitle(Context context) {
        return "快捷回复";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        EventBus.getDefault().post(new QuickReplyEvent());
    }

    /**
     * Left empty because onClick never starts an activity, so there is no result to handle.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
