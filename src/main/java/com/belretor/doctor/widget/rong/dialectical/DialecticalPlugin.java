/*
 * Adds a prescribing button to the chat input bar. On click it opens EPCabinetActivity when
 * UserUtils.isCabinet() is true, otherwise EPActivity, passing the same arguments: true, the
 * conversation target id and the conversation type.
 */
package com.belretor.doctor.widget.rong.dialectical;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.belretor.doctor.R;
import com.belretor.doctor.ui.activity.EPActivity;
import com.belretor.doctor.ui.activity.EPCabinetActivity;
import com.belretor.doctor.utils.UserUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class DialecticalPlugin implements IPluginModule {

    public DialecticalPlugin() {

    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_dialectical_send);
    }

    @Override
    public String obtainTitle(Context context) {
        return "辩证开方";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        if(UserUtils.isCabinet()) {
            // Both branches start from the current fragment's activity, so the fragment must be
            // attached when the button is tapped.
            EPCabinetActivity.startDialecticalEp(currentFragment.getActivity(), true, extension.getTargetId(), extension.getConversationType());
        }else{
            //开始调理处方
            EPActivity.startDialecticalEp(currentFragment.getActivity(), true, extension.getTargetId(), extension.getConversationType());
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
