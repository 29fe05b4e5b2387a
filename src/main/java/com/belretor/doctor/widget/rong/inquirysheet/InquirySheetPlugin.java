/*
 * Adds an inquiry-sheet button to the chat extension panel, with the ic_inquiry_sheet_send icon
 * and a fixed title. A tap posts a SendInquirySheetEvent carrying the conversation's target id
 * from the RongExtension, so the subscriber knows which conversation the sheet is for. Nothing is
 * started for a result, so onActivityResult is empty.
 */
package com.belretor.doctor.widget.rong.inquirysheet;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.belretor.doctor.R;
import com.belretor.doctor.event.SendInquirySheetEvent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import org.greenrobot.eventbus.EventBus;

/**
 * Extension-panel plugin that asks the chat screen to pick an inquiry sheet for this conversation.
 */
public class InquirySheetPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_inquiry_sheet_send);
    }

    @Override
    public String obtainTitle(Context context) {
        return "问诊单";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The target id is read at click time, so it names the conversation that is currently
        // open.
        EventBus.getDefault().post(new SendInquirySheetEvent(extension.getTargetId()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
