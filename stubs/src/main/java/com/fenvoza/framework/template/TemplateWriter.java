/* Stand-in for the platform: collects what a template writes. */
package com.fenvoza.framework.template;

public class TemplateWriter {
    private final StringBuilder out = new StringBuilder();

    public void write(String text) {
        out.append(text);
    }

    public String getResult() {
        return out.toString();
    }
}
