/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit), which isn't served here and whose server
 * can't be had. IExtensionModule: supplies the buttons (plugins) of the chat input bar.
 */
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {
    /**
     * Only plugin supply here; the kit's interface also has init, attach and emoticon callbacks.
     */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
