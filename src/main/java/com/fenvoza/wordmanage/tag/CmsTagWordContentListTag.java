/*
 * Template list tag cms:tagwordcontentlist that lists, one page at a time, the content attached to
 * one tag word. prepareData settles the site, the word and the tag word ID from the tag
 * attributes, the request and the ZCTagWord table. It then asks TagWordBL for one page of rows and
 * the total count, computes the page total and adds a Link column. Whenever the site, content type
 * or tag word cannot be settled, it sets an empty table and returns.
 */
package com.fenvoza.wordmanage.tag;

import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.util.ContentUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCTagWord;
import com.fenvoza.staticize.tag.AbstractListTag;
import com.fenvoza.wordmanage.bl.TagWordBL;

import java.util.List;

public class CmsTagWordContentListTag extends AbstractListTag {
    private String contentType;
    private String word;
    private long siteID;

    public List<TagAttr> getTagAttrs() {
        List<TagAttr> list = super.getTagAttrs();
        list.add(new TagAttr("siteID", true, 7, "@{Contentcore.SiteID}"));
        list.add(new TagAttr("contentType", true, 1, "@{Contentcore.ContentType}"));
        list.add(new TagAttr("word", true, 1, "@{Wordmanage.TagWordJSP.DataListTagWord}"));
        return list;
    }

    public void prepareData() throws TemplateRuntimeException, ExpressionException {
        // A TagWordID request parameter decides which tag word is meant, but the word text is
        // still what TagWordBL is queried with.
        long tagwordID = context.evalLong("Request.TagWordID");
        // The siteID attribute wins; only when it is 0 is the site taken from the template
        // context.
        if (siteID == 0) {
            siteID = context.evalLong("Site.ID");
        }
        if (siteID == 0) {
            LogUtil.info("模板上下文中没有注册当前站点的信息,无法进行标签的解析!请检查模板的注册!");
            data = new DataTable();
            return;
        }

        // With no word attribute, the word text is loaded from ZCTagWord using the request's ID.
        if (StringUtil.isEmpty(word) && tagwordID != 0) {
            word = new Q("select TagWord from ZCTagWord where ID=?", new Object[] { tagwordID }).executeString();
        }
        if (StringUtil.isNull(contentType)) {
            LogUtil.info("模板上下文中没有获取到需要的参数!contenttype=" + contentType);
            data = new DataTable();
            return;
        }
        // Without a request ID, the word is looked up in the current site and the first match
        // supplies the ID. This only confirms the word exists, since the later queries use the
        // word.
        if (tagwordID == 0) {
            ZCTagWord zctagword = new ZCTagWord();
            zctagword.setSiteID(siteID);
            zctagword.setTagWord(word);
            DAOSet<ZCTagWord> set = zctagword.query();
            if (set != null && set.size() > 0) {
                tagwordID = set.get(0).getID();

            }
        }
        if (tagwordID == 0) {
            LogUtil.info("标签解析时没有找到对应的Tag词,Word:" + word);
            data = new DataTable();
            return;
        }
        item = contentType;
        // Request.PageIndex counts from 1 and becomes 0-based here. A value of 0 stays 0, so the
        // first page is shown.
        int pageIndex = context.evalInt("Request.PageIndex");
        if (pageIndex > 0) {
            pageIndex -= 1;
        }
        DataTable dt_content = TagWordBL.getDisplayData(word, pageSize, pageIndex, siteID, contentType);
        int total = TagWordBL.getDisplayDataTotal(word, siteID, contentType);
        // Rounds up and never drops below 1. For example, total 25 with pageSize 10 gives 2, and
        // the remainder 5 makes it 3; total 0 gives 1.
        pageTotal = total / pageSize;
        if (total % pageSize != 0 || pageTotal == 0) {
            pageTotal += 1;
        }
        context.addDataVariable("PageTotal", pageTotal);
        
        IContentType type = ContentTypeService.getContentType(contentType);
        // Link is filled only when the content type is known and the content row can be loaded by
        // its ID; otherwise that row's Link stays empty.
        if (dt_content != null && dt_content.getRowCount() > 0) {
        	dt_content.insertColumn("Link");
            for (int i = 0; i < dt_content.getRowCount(); i++) {
            	if(!ObjectUtil.empty(type)){
                ZCContent zcontent = new ZCContent();
                zcontent.setID(dt_content.getLong(i, "ID"));
                zcontent.fill();
                    if(!ObjectUtil.empty(zcontent)){
                    	dt_content.set(i, "Link", ContentUtil.getContentLink(zcontent, context));
                    }
            	}
			}
        }
        data = dt_content;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public String getPrefix() {
        return "cms";
    }

    public String getTagName() {
        return "tagwordcontentlist";
    }

    public String getDescription() {
        return "@{Wordmanage.CmsTagWrodContentLlistTag.Description}";
    }

    public String getExtendItemName() {
        return "@{Wordmanage.CmsTagWordContentListTag.Name}";
    }

    public String getPluginID() {
        return "com.fenvoza.wordmanage";
    }

	public String getEditURL() {
		return "wordmanage/cmsTagWordContentListTag.zhtml";
	}

	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}

	public long getSiteID() {
		return siteID;
	}
	public void setSiteID(long siteID) {
		this.siteID = siteID;
	}

}
