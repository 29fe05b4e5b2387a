/*
 * Stand-in for RongCloud's call library (io.rong.calllib, not served; no media is carried): keeps
 * the call in progress, one at a time. A new call ends the one before; hangUpCall ends it and
 * tells whoever started it.
 */
package io.rong.calllib;

import java.util.List;

public class RongCallClient {

    private static final RongCallClient INSTANCE = new RongCallClient();

    private RongCallSession callSession;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    /** The call in progress, or null. */
    public RongCallSession getCallSession() {
        return callSession;
    }

    /** Starts a call to the target (and, for a group, its users); onEnd runs when it ends. */
    public RongCallSession startCall(String targetId, List<String> userIds, boolean video, Runnable onEnd) {
        hangUpCall();
        callSession = new RongCallSession(targetId, userIds, video, onEnd);
        return callSession;
    }

    public void hangUpCall() {
        RongCallSession ended = callSession;
        callSession = null;
        if (ended != null) {
            ended.end();
        }
    }
}
