/* Stand-in for the platform's content core. */
package com.fenvoza.contentcore;

import com.fenvoza.staticize.StaticizeContext;

public class ContentCorePlugin {
    private static final StaticizeContext staticizeContext = new StaticizeContext();

    public static StaticizeContext getStaticizeContext() {
        return staticizeContext;
    }
}
