/* Stand-in for the platform: the page an extension point is rendering. */
package com.fenvoza.framework.extend.action;

import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.platform.Platform;

public class ZhtmlContext {
    private final StringBuilder html = new StringBuilder();

    /** Adds the text of a page resource, its @{key} labels resolved. */
    public void include(String file) {
        String text = Platform.resource(file);
        if (text == null) {
            throw new IllegalArgumentException("no page " + file);
        }
        html.append(Lang.resolve(text));
    }

    public String getHtml() {
        return html.toString();
    }
}
