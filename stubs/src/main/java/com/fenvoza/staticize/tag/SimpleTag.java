/* Stand-in for the platform: a tag that writes in place through pageContext.getOut(). */
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.template.exception.TemplateRuntimeException;

public abstract class SimpleTag extends AbstractTag {
    public abstract int onTagStart() throws TemplateRuntimeException;
}
