/* Stand-in for the platform: a tag whose body is rendered once per row of data, as ${item.Column}. */
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractListTag extends AbstractTag {
    protected String item;
    protected DataTable data;
    protected int count;
    protected String condition;
    protected int pageSize = 20;
    protected int pageTotal;

    @Override
    public List<TagAttr> getTagAttrs() {
        List<TagAttr> list = new ArrayList<>();
        list.add(new TagAttr("count", true, 8, "@{Common.Count}"));
        list.add(new TagAttr("pageSize", true, 8, "@{Common.PageSize}"));
        list.add(new TagAttr("condition", true, 1, "@{Common.Condition}"));
        return list;
    }

    public abstract void prepareData() throws TemplateRuntimeException, ExpressionException;

    public String getItem() {
        return item;
    }

    public DataTable getData() {
        return data;
    }
}
