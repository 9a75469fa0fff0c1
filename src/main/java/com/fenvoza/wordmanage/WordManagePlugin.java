/*
 * Registers the word-management plugin under its ID; starting and stopping it perform no work.
 */
package com.fenvoza.wordmanage;

import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.extend.plugin.PluginException;

public class WordManagePlugin extends AbstractPlugin {
    public static final String ID = "com.fenvoza.wordmanage";

    @Override
    public void start() throws PluginException {
    }

    @Override
    public void stop() throws PluginException {
    }

}
