/*
 * Renders a public page, open without login, that lists content for one tag word using the
 * interactive template named on the method. It reads TagWordID and SiteID from the request and
 * builds a template context for that site. It exposes the tag word ID and the site's front-end
 * address as template data, then hands the context to TemplateUtil for output.
 */
package com.fenvoza.wordmanage.ui;

import com.fenvoza.contentcore.property.impl.FrontAppContextAddr;
import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.template.AbstractExecuteContext;

public class TagWordContentListUI extends UIFacade {
	@Priv(login = false)
	@Alias("tagword/list")
	@Interactive("wordmanage/template/tagword_list.template.html")
	public void getTagWordContentList(ZAction za) {
		long tagwordID = $L("TagWordID");
		long siteID = $L("SiteID");
		InteractiveTemplate template = new InteractiveTemplate();
		AbstractExecuteContext context = template.getContext(siteID, User.isLogin());
		// A missing or non-positive page index becomes 1, so paging in the template starts from
		// the first page.
		if (Request.getInt("PageIndex") <= 0) {
			Request.put("PageIndex", 1);
		}
		context.addDataVariable("TagWordID", tagwordID);
		context.addDataVariable("ServerUrl", FrontAppContextAddr.getValue(siteID, User.isLogin()));
		TemplateUtil.invokeInteractiveTemplate(context, za);
	}
}
