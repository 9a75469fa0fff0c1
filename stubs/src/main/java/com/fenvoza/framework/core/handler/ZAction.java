/* Stand-in for the platform: the answer of a front-end request. */
package com.fenvoza.framework.core.handler;

public class ZAction {
    private final StringBuilder html = new StringBuilder();

    public void writeHTML(String text) {
        html.append(text);
    }

    public String getHTML() {
        return html.toString();
    }
}
