/*
 * Stand-in for RongCloud's call library (io.rong.calllib, not served): one call, from its start
 * until it is hung up.
 */
package io.rong.calllib;

import java.util.List;

public class RongCallSession {

    private final String targetId;
    private final List<String> userIds;
    private final boolean video;
    private final Runnable onEnd;

    RongCallSession(String targetId, List<String> userIds, boolean video, Runnable onEnd) {
        this.targetId = targetId;
        this.userIds = userIds;
        this.video = video;
        this.onEnd = onEnd;
    }

    void end() {
        if (onEnd != null) {
            onEnd.run();
        }
    }
}
