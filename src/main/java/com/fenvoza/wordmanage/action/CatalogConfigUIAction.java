/*
 * Extension action that includes the catalog configuration extension page into a zhtml view. It
 * reports itself usable in every case and does nothing else.
 */
package com.fenvoza.wordmanage.action;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;

@SuppressWarnings("serial")
public class CatalogConfigUIAction extends ZhtmlExtendAction {

	public boolean isUsable() {
		return true;
	}

	public void execute(ZhtmlContext context) throws ExtendException {
		context.include("wordmanage/catalogConfigExtend.zhtml");
	}
}
