/*
 * Stand-in for RongCloud IM (not served): the plugin that picks an image on the device and sends
 * it as an ImageMessage.
 */
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class ImagePlugin implements IPluginModule {
    private static final int REQUEST_IMAGE = 0x52;
    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        // Placeholder art: a plain green square.
        return new ColorDrawable(0xFF4CAF50);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        currentFragment.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                && extension != null) {
            Message message = Message.obtain(extension.getTargetId(), extension.getConversationType(),
                    ImageMessage.obtain(data.getData()));
            RongIM.getInstance().sendMessage(message, null, null, null);
        }
    }
}
