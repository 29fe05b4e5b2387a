/*
 * Stand-in for RongCloud IM (not served): a button of the input bar's plugin panel.
 */
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    /** Gets the result of an activity that onClick started from the conversation fragment. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
