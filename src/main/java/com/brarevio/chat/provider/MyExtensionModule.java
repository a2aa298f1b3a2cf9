/*
 * Customises the chat input's plugin list. It takes the SDK's default plugins for the conversation
 * type, removes the file plugin and appends a new camera plugin at the end of the list.
 */
package com.brarevio.chat.provider;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModuleList = super.getPluginModules(conversationType);
        IPluginModule filePlugin = null;
        // If several FilePlugin entries are present, only the last one matched is removed.
        for (IPluginModule pluginModule : pluginModuleList) {
            if (pluginModule instanceof FilePlugin) {
                filePlugin = pluginModule;
            }
        }
        if (filePlugin != null) {
            pluginModuleList.remove(filePlugin);
        }
        // Each call creates a fresh CameraPlugin, so the conversation it records lives only in
        // that instance.
        pluginModuleList.add(new CameraPlugin());
        return pluginModuleList;
    }
}
