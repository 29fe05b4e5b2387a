/*
 * Stand-in for RongCloud IM (not served): a set of input-bar plugins, by conversation type.
 */
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {
    /** The plugins for a conversation of this type, in panel order; null for none. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
