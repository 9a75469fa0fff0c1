/* Stand-in for the platform: a site's catalogs of one content type and type, as a tree's rows. */
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;

public class CatalogTree {
    private long parentID;
    private long siteID;
    private String contentType;
    private String type;

    public void setParentID(long parentID) {
        this.parentID = parentID;
    }

    public void setSiteID(long siteID) {
        this.siteID = siteID;
    }

    public long getSiteID() {
        return siteID;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The catalogs under the parent (all of the site's for parent 0); privileges are not checked. */
    public DataTable loadTreeTable(boolean checkPriv) {
        Q q = new Q("select ID,ParentID,Name from ZCCatalog where SiteID=? and ContentType=? and Type=?", siteID,
                contentType, type);
        if (parentID != 0) {
            q.append(" and ParentID=?", parentID);
        }
        return q.append(" order by ID").fetch();
    }
}
