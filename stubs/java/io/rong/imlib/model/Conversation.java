/*
 * Stand-in for RongCloud IM (not served): a conversation as the client lists it, with its latest
 * message and unread count at the time of the query.
 */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, CUSTOMER_SERVICE, PUBLIC_SERVICE;

        /** The name used in rong:// URIs, e.g. "group"; valueOf(getName().toUpperCase()) gives it back. */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final Message latestMessage;
    private final int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId, Message latestMessage, int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The sender of the latest message. */
    public String getSenderUserId() {
        return latestMessage.getSenderUserId();
    }

    public MessageContent getLatestMessage() {
        return latestMessage.getContent();
    }

    public long getSentTime() {
        return latestMessage.getSentTime();
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }
}
