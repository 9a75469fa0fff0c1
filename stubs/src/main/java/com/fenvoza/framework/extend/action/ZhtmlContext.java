/* Stand-in for the platform: the page an extension point is rendering. */
package com.fenvoza.framework.extend.action;

import com.fenvoza.platform.Platform;

public class ZhtmlContext {
    private final StringBuilder html = new StringBuilder();

    /** Adds the text of a page resource. */
    public void include(String file) {
        String text = Platform.resource(file);
        if (text == null) {
            throw new IllegalArgumentException("no page " + file);
        }
        html.append(text);
    }

    public String getHtml() {
        return html.toString();
    }
}
