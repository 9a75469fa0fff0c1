/* Stand-in for the platform: a template tag, written <prefix:name attr="...">. */
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.staticize.template.TemplateInstance;

import java.util.List;

public abstract class AbstractTag {
    protected AbstractExecuteContext context;
    protected TemplateInstance pageContext;

    public void init(AbstractExecuteContext context, TemplateInstance pageContext) {
        this.context = context;
        this.pageContext = pageContext;
    }

    public abstract String getPrefix();

    public abstract String getTagName();

    public abstract List<TagAttr> getTagAttrs();
}
