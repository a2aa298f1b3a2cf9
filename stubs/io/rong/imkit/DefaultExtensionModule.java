/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit), which isn't served here and whose server
 * can't be had. DefaultExtensionModule: the kit's own input bar plugins (here: send a file).
 */
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a file plugin, whatever the conversation type; the kit's own module also offers sending
 * images.
 */
public class DefaultExtensionModule implements IExtensionModule {

    /** A new modifiable list on every call. */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> list = new ArrayList<>();
        list.add(new FilePlugin());
        return list;
    }
}
