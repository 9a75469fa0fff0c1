/* Stand-in for the platform: a content's address on the front application. */
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCContent;

public class ContentUtil {
    public static String getContentLink(ZCContent content, AbstractExecuteContext context) {
        return context.eval("FrontAppContext") + "content/" + content.getID() + ".html";
    }
}
