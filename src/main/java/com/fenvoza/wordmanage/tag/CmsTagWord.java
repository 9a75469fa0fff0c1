/*
 * Template tag cms:tagword that renders a separate interactive template into the current page.
 * onTagStart takes the site and catalog IDs from the template context and builds a fresh
 * interactive context for that site and publishing platform. It exposes the catalog ID to that
 * context as CatalogID, runs the tagword template into a string writer and copies the result to
 * the page output.
 */
package com.fenvoza.wordmanage.tag;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.staticize.tag.SimpleTag;
import com.fenvoza.staticize.template.TemplateInstance;

import java.util.List;

public class CmsTagWord extends SimpleTag {

    public List<TagAttr> getTagAttrs() {
        return null;
    }

    public int onTagStart() throws TemplateRuntimeException {
        long siteID = context.evalLong("Site.ID");
        // Without a site there is nothing to render, so the tag only logs and writes nothing.
        if (siteID == 0) {
            LogUtil.info("模板上下文中没有注册当前站点的信息,无法进行标签的解析!请检查模板的注册!");
            return 0;
        }
        // The catalog ID is not checked: whatever value comes back is handed to the inner template
        // as CatalogID.
        long catalogID = context.evalLong("Catalog.ID");
        InteractiveTemplate template = new InteractiveTemplate();
        try {
            String platformID = PublishPlatformUtil.getPlatformID(context);
            AbstractExecuteContext templateContext = template.getContext(siteID, platformID, context.isPreview());
            templateContext.addDataVariable("CatalogID", catalogID);
            // The template instance found here must get its context and writer before execute
            // runs. Execute fills that writer, and its result is copied out afterwards.
            String file = TemplateUtil.getInteractiveTemplate(context, "wordmanage/template/tagword.template.html");
            TemplateInstance instance = ContentCorePlugin.getStaticizeContext().getTemplateManager().find(file);
            instance.setContext(templateContext);
            TemplateWriter writer = new TemplateWriter();
            instance.setWriter(writer);
            instance.execute();
            pageContext.getOut().write(writer.getResult());
        } catch (Exception e) {
            // Any failure, a null instance included, is rethrown carrying only the exception's
            // text, so the cause's stack trace does not travel with it.
            throw new TemplateRuntimeException(e.toString());
        }
        return 0;
    }

    public boolean isEditEnable() {
        return false;
    }

    public String getPrefix() {
        return "cms";
    }

    public String getTagName() {
        return "tagword";
    }

    public String getDescription() {
        return "@{Wordmanage.CmsTagWordDescription}";
    }

    public String getExtendItemName() {
        return "@{Wordmanage.CmsTagWordDescription}";
    }

    public String getPluginID() {
        return "com.fenvoza.wordmanage";
    }

}
