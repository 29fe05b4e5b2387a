/*
 * Stand-in for RongCloud IM (not served): what the kit's screens share: the listeners and
 * providers RongIM was given, the registered message providers and the user and group info cache.
 */
package io.rong.imkit;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RongContext {
    private static final RongContext INSTANCE = new RongContext();

    RongIM.OnSendMessageListener onSendMessageListener;
    RongIM.ConversationClickListener conversationClickListener;
    RongIM.ConversationListBehaviorListener conversationListBehaviorListener;
    RongIM.UserInfoProvider userInfoProvider;
    boolean cacheUserInfo;
    RongIM.GroupInfoProvider groupInfoProvider;
    boolean cacheGroupInfo;
    RongIM.LocationProvider locationProvider;
    final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> templates = new ConcurrentHashMap<>();
    final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    final Map<String, Group> groups = new ConcurrentHashMap<>();
    /** Titles a conversation was opened with, by target id, shown when no info names it. */
    final Map<String, String> titles = new ConcurrentHashMap<>();
    /** Ids the caching providers were already asked about. */
    private final Set<String> asked = ConcurrentHashMap.newKeySet();

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public void setOnSendMessageListener(RongIM.OnSendMessageListener listener) {
        onSendMessageListener = listener;
    }

    void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        templates.put(tag.messageContent(), provider);
    }

    @SuppressWarnings("unchecked")
    public IContainerItemProvider.MessageProvider<MessageContent> getMessageTemplate(Class<? extends MessageContent> type) {
        return (IContainerItemProvider.MessageProvider<MessageContent>) templates.get(type);
    }

    public RongIM.ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    /** The cached info, else what the provider gives (a caching provider is asked once per id). */
    public UserInfo getUserInfoFromCache(String userId) {
        UserInfo info = userId == null ? null : users.get(userId);
        if (info == null && userId != null && userInfoProvider != null && (!cacheUserInfo || asked.add("u" + userId))) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                users.put(userId, info);
            }
        }
        return info;
    }

    public Group getGroupInfoFromCache(String groupId) {
        Group group = groupId == null ? null : groups.get(groupId);
        if (group == null && groupId != null && groupInfoProvider != null && (!cacheGroupInfo || asked.add("g" + groupId))) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroupInfo) {
                groups.put(groupId, group);
            }
        }
        return group;
    }

    public String getConversationTitle(String targetId) {
        return titles.get(targetId);
    }
}
