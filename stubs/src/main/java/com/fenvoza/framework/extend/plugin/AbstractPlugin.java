/* Stand-in for the platform: a plug-in, started once its descriptor is read. */
package com.fenvoza.framework.extend.plugin;

public abstract class AbstractPlugin {
    public abstract void start() throws PluginException;

    public abstract void stop() throws PluginException;
}
