/*
 * Adds a button to the chat extension panel with the ic_free_call_send icon and a fixed title. A
 * tap posts a bare FreeCallEvent on the default EventBus, so whatever subscribes to that event
 * acts on it. Nothing is started for a result, so onActivityResult has nothing to handle.
 */
package com.belretor.doctor.widget.rong.freecall;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.belretor.doctor.R;
import com.belretor.doctor.event.FreeCallEvent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import org.greenrobot.eventbus.EventBus;

/**
 * Extension-panel plugin that asks the chat screen to call the patient through the call-back service.
 */
public class FreeCallPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_free_call_send);
    }

    @Override
    public String obtainTitle(Context context) {
        return "特惠电话";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        EventBus.getDefault().post(new FreeCallEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
