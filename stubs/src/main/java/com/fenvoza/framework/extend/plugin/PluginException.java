/* Stand-in for the platform: a checked exception of the platform's API. */
package com.fenvoza.framework.extend.plugin;

public class PluginException extends Exception {
    private static final long serialVersionUID = 1L;

    public PluginException(String message) {
        super(message);
    }
}
