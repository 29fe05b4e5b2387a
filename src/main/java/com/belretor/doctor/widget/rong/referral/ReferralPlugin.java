/*
 * Adds a referral button to the chat extension panel with the ic_referral_send icon and a fixed
 * title. A tap posts a bare ReferralDoctorEvent on the default EventBus and carries no
 * conversation id, so the subscriber must already know which conversation is open.
 * onActivityResult is empty because nothing is started for a result.
 */
package com.belretor.doctor.widget.rong.referral;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.belretor.doctor.R;
import com.belretor.doctor.event.ReferralDoctorEvent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import org.greenrobot.eventbus.EventBus;

/**
 * Extension-panel plugin that asks the chat screen to refer the patient to another doctor.
 */
public class ReferralPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_referral_send);
    }

    @Override
    public String obtainTitle(Context context) {
        return "转诊";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        EventBus.getDefault().post(new ReferralDoctorEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
