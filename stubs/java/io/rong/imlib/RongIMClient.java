/*
 * Stand-in for RongCloud IM (not served): the in-process chat client. It connects with the token
 * the app's backend gives (the user id is the part after the first '-', or the whole token), keeps
 * each user's conversations in memory, sends through the registered message types and reports
 * unread counts. A message sent with another user as its sender is what that user sent here: it
 * goes through its type's bytes, is stored as received, counts as unread and reaches the receive
 * listener.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {

    public enum ErrorCode {
        TOKEN_INCORRECT, NOT_CONNECTED, PARAMETER_ERROR, MESSAGE_TYPE_UNREGISTERED
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public interface OnReceiveMessageListener {
        /** left is the number of messages still to come in this batch (always 0 here). */
        boolean onReceived(Message message, int left);
    }

    public interface ChatRoomActionListener {
        void onJoining(String chatRoomId);

        void onJoined(String chatRoomId);

        void onQuited(String chatRoomId);

        void onError(String chatRoomId, ErrorCode errorCode);
    }

    public interface ReadReceiptListener {
        void onReadReceiptReceived(Message message);

        void onMessageReceiptRequest(Conversation.ConversationType type, String targetId, String messageUId);

        void onMessageReceiptResponse(Conversation.ConversationType type, String targetId, String messageUId,
                                      HashMap<String, Long> respondUserIdList);
    }

    /** One user's conversations: "TYPE:targetId" to its stored messages, oldest first, and unread counts. */
    private static class Store {
        final Map<String, List<Message>> messages = new LinkedHashMap<>();
        final Map<String, Integer> unread = new HashMap<>();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final Map<String, Store> stores = new HashMap<>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    private OnReceiveMessageListener receiveListener;
    private ConnectionStatusListener statusListener;
    private ChatRoomActionListener chatRoomActionListener;
    private String currentUserId;
    private int lastMessageId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (INSTANCE) {
            INSTANCE.messageTypes.put(tag.value(), type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.statusListener = listener;
    }

    public static void setChatRoomActionListener(ChatRoomActionListener listener) {
        // Nothing here joins a chat room, so the listener is only kept.
        INSTANCE.chatRoomActionListener = listener;
    }

    public void connect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onError(ErrorCode.TOKEN_INCORRECT);
            }
            return;
        }
        int dash = token.indexOf('-');
        String userId = dash >= 0 && dash < token.length() - 1 ? token.substring(dash + 1) : token;
        synchronized (this) {
            currentUserId = userId;
        }
        if (statusListener != null) {
            statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        }
        if (callback != null) {
            callback.onSuccess(userId);
        }
        notifyChanged();
    }

    public void disconnect() {
        synchronized (this) {
            if (currentUserId == null) {
                return;
            }
            currentUserId = null;
        }
        if (statusListener != null) {
            statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
        notifyChanged();
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        // There is no push in-process, so pushContent and pushData are not used.
        ErrorCode error = null;
        boolean received = false;
        synchronized (this) {
            Class<? extends MessageContent> type = message == null || message.getObjectName() == null
                    ? null : messageTypes.get(message.getObjectName());
            if (currentUserId == null) {
                error = ErrorCode.NOT_CONNECTED;
            } else if (message == null || message.getContent() == null
                    || message.getConversationType() == null || TextUtils.isEmpty(message.getTargetId())) {
                error = ErrorCode.PARAMETER_ERROR;
            } else if (type != message.getContent().getClass()) {
                error = ErrorCode.MESSAGE_TYPE_UNREGISTERED;
            } else {
                if (message.getSenderUserId() == null) {
                    message.setSenderUserId(currentUserId);
                }
                received = !currentUserId.equals(message.getSenderUserId());
                // The bytes are what travels; the sender keeps its own object, the receiver gets
                // what the bytes hold, rebuilt by the registered type.
                byte[] data = message.getContent().encode();
                if (received) {
                    try {
                        message.setContent(type.getConstructor(byte[].class).newInstance((Object) data));
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        error = ErrorCode.PARAMETER_ERROR;
                    }
                }
                if (error == null) {
                    store(message, received, type.getAnnotation(MessageTag.class).flag());
                }
            }
        }
        if (error != null) {
            if (callback != null) {
                callback.onError(message, error);
            }
            return;
        }
        if (callback != null) {
            callback.onAttached(message);
        }
        if (received && receiveListener != null) {
            receiveListener.onReceived(message, 0);
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
        notifyChanged();
    }

    private void store(Message message, boolean received, int flag) {
        message.setMessageDirection(received ? Message.MessageDirection.RECEIVE : Message.MessageDirection.SEND);
        message.setMessageId(++lastMessageId);
        message.setSentTime(System.currentTimeMillis());
        Store store = store();
        String key = key(message.getConversationType(), message.getTargetId());
        if ((flag & MessageTag.ISPERSISTED) != 0) {
            List<Message> list = store.messages.remove(key);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(message);
            // Re-inserted so that the map keeps the most recently active conversation last.
            store.messages.put(key, list);
        }
        if (received && (flag & MessageTag.ISCOUNTED) != 0) {
            Integer count = store.unread.get(key);
            store.unread.put(key, count == null ? 1 : count + 1);
        }
    }

    /** Conversations of the given types, the most recently active first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            if (currentUserId == null) {
                result = null;
            } else {
                Store store = store();
                List<Conversation.ConversationType> wanted = Arrays.asList(types);
                for (List<Message> list : store.messages.values()) {
                    Message latest = list.get(list.size() - 1);
                    if (wanted.contains(latest.getConversationType())) {
                        Integer unread = store.unread.get(key(latest.getConversationType(), latest.getTargetId()));
                        result.add(0, new Conversation(latest.getConversationType(), latest.getTargetId(), latest,
                                unread == null ? 0 : unread));
                    }
                }
            }
        }
        deliver(callback, result);
    }

    /** The latest count messages of a conversation, newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        deliver(callback, query(type, targetId, null, -1, count));
    }

    /**
     * Messages of one object name older than oldestMessageId (-1: from the newest), newest first,
     * at most count.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
                                   int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        deliver(callback, query(type, targetId, objectName, oldestMessageId, count));
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            if (currentUserId == null || store().unread.remove(key(type, targetId)) == null) {
                return false;
            }
        }
        notifyChanged();
        return true;
    }

    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        if (currentUserId == null) {
            return 0;
        }
        int total = 0;
        for (Conversation.ConversationType type : types) {
            for (Map.Entry<String, Integer> entry : store().unread.entrySet()) {
                if (entry.getKey().startsWith(type.name() + ":")) {
                    total += entry.getValue();
                }
            }
        }
        return total;
    }

    /** Runs the listener on the main thread after each change of connection, messages or unread counts. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    public void notifyChanged() {
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable listener : changeListeners) {
            main.post(listener);
        }
    }

    private synchronized List<Message> query(Conversation.ConversationType type, String targetId, String objectName,
                                             int oldestMessageId, int count) {
        if (currentUserId == null) {
            return null;
        }
        List<Message> result = new ArrayList<>();
        List<Message> list = store().messages.get(key(type, targetId));
        for (int i = list == null ? -1 : list.size() - 1; i >= 0 && result.size() < count; i--) {
            Message message = list.get(i);
            if ((objectName == null || objectName.equals(message.getObjectName()))
                    && (oldestMessageId <= 0 || message.getMessageId() < oldestMessageId)) {
                result.add(message);
            }
        }
        return result;
    }

    private static <T> void deliver(ResultCallback<T> callback, T result) {
        if (result == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
        } else {
            callback.onSuccess(result);
        }
    }

    private Store store() {
        Store store = stores.get(currentUserId);
        if (store == null) {
            store = new Store();
            stores.put(currentUserId, store);
        }
        return store;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }
}
