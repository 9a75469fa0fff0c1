/* Stand-in for the platform: interactive templates, rendered into the front-end answer. */
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.staticize.template.TemplateInstance;

public class TemplateUtil {
    /** The file of an interactive template; the stand-in keeps one per path, for every site. */
    public static String getInteractiveTemplate(AbstractExecuteContext context, String path) {
        return path;
    }

    /** Renders the @Interactive template of the UI method being served into the answer. */
    public static void invokeInteractiveTemplate(AbstractExecuteContext context, ZAction za) {
        try {
            za.writeHTML(render(Current.getMethod().getAnnotation(Interactive.class).value(), context));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Renders a template file in a context and returns what it wrote. */
    public static String render(String file, AbstractExecuteContext context) throws Exception {
        TemplateInstance template = ContentCorePlugin.getStaticizeContext().getTemplateManager().find(file);
        TemplateWriter writer = new TemplateWriter();
        template.setContext(context);
        template.setWriter(writer);
        template.execute();
        return writer.getResult();
    }
}
