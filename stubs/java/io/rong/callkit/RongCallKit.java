/*
 * Stand-in for RongCloud's call screens (io.rong.callkit, not served; no media is carried):
 * starting a call opens it in RongCallClient and shows a calling dialog with the callee and a
 * hang-up button. The dialog closes when the call ends, from its button or from
 * RongCallClient.hangUpCall.
 */
package io.rong.callkit;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.calllib.RongCallClient;
import io.rong.imlib.model.Conversation;

public class RongCallKit {

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO,
        CALL_MEDIA_TYPE_VIDEO
    }

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        startCall(context, targetId, Collections.singletonList(targetId), mediaType);
    }

    public static void startMultiCall(Context context, Conversation.ConversationType conversationType,
                                      String targetId, CallMediaType mediaType, ArrayList<String> userIds) {
        startCall(context, targetId, userIds, mediaType);
    }

    private static void startCall(Context context, String targetId, List<String> userIds, CallMediaType mediaType) {
        boolean video = mediaType == CallMediaType.CALL_MEDIA_TYPE_VIDEO;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(video ? "视频通话" : "语音通话")
                .setMessage("正在呼叫 " + String.join("、", userIds))
                .setCancelable(false)
                .setNegativeButton("挂断", (d, which) -> RongCallClient.getInstance().hangUpCall())
                .create();
        RongCallClient.getInstance().startCall(targetId, userIds, video, () -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
