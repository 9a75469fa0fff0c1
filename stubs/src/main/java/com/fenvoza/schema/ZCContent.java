/* Stand-in for the platform's table of contents; a content being saved is its row. */
package com.fenvoza.schema;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.orm.DAO;

public class ZCContent extends DAO<ZCContent> implements IContent {
    private static final long serialVersionUID = 1L;

    public Mapx<String, Object> getFields() {
        return toMapx();
    }

    public long getID() {
        return longValue("ID");
    }

    public void setID(long id) {
        set("ID", id);
    }

    public long getSiteID() {
        return longValue("SiteID");
    }

    public String getContentTypeID() {
        return stringValue("ContentTypeID");
    }

    public String getAddUser() {
        return stringValue("AddUser");
    }
}
