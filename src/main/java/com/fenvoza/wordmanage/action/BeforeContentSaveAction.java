/*
 * Runs before content is saved and turns its Tag and Source fields into word records, calling
 * TagWordBL then SourceWordBL for each field that is not empty. Both receive the caller's
 * transaction, so their inserts and updates are queued there rather than written on their own.
 */
package com.fenvoza.wordmanage.action;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.point.BeforeContentSave;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.wordmanage.bl.SourceWordBL;
import com.fenvoza.wordmanage.bl.TagWordBL;

/**
 * 拦截内容Action(内容创建、编辑时发生拦截) <br>
 * 功能：标签词、来源词的构造
 */
public class BeforeContentSaveAction extends BeforeContentSave {

	public boolean isUsable() {
		return true;
	}

	public void execute(Transaction tran, IContent content) {
		// 处理标签词
		if (StringUtil.isNotEmpty(content.getFields().getString("Tag")))
			TagWordBL.addTag(content.getFields().getString("Tag"), content.getContentTypeID(), content.getSiteID(), tran);

		// 来源词
		if (StringUtil.isNotEmpty(content.getFields().getString("Source")))
			SourceWordBL.sourceWordDeal(content.getFields().getString("Source"), content.getID(), content.getContentTypeID(), content.getSiteID(), content.getAddUser(), tran);

	}

}
