/*
 * Extension action that includes the site configuration extension page into a zhtml view. It
 * reports itself usable in every case and does nothing else.
 */
package com.fenvoza.wordmanage.action;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;

/**
 * 站点管理-》站点配置的扩展界面
 */
@SuppressWarnings("serial")
public class SiteConfigUIAction extends ZhtmlExtendAction {

	public boolean isUsable() {
		return true;
	}

	public void execute(ZhtmlContext context) throws ExtendException {
		context.include("wordmanage/siteConfigExtend.zhtml");
	}

}
