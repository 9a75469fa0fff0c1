/* Stand-in for the platform: the publishing side, holding the template manager. */
package com.fenvoza.staticize;

import com.fenvoza.staticize.template.TemplateManager;

public class StaticizeContext {
    private final TemplateManager templateManager = new TemplateManager();

    public TemplateManager getTemplateManager() {
        return templateManager;
    }
}
