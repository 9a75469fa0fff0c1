/* Stand-in for the platform: the context of a template rendered on request. */
package com.fenvoza.contentcore.template.types;

import com.fenvoza.contentcore.property.impl.FrontAppContextAddr;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCSite;

public class InteractiveTemplate {
    /** Holds Site, Request and FrontAppContext. */
    public AbstractExecuteContext getContext(long siteID, boolean isPreview) {
        AbstractExecuteContext context = new AbstractExecuteContext(isPreview) {
        };
        ZCSite site = SiteUtil.getDAO(siteID);
        context.addDataVariable("Site", site == null ? null : site.toMapx());
        context.addDataVariable("Request", Current.getRequest());
        context.addDataVariable("FrontAppContext", FrontAppContextAddr.getValue(siteID, isPreview));
        return context;
    }

    public AbstractExecuteContext getContext(long siteID, String platformID, boolean isPreview) {
        return getContext(siteID, isPreview);
    }
}
