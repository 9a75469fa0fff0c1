/*
 * Builds a ZCContentSourceWordRela row that ties one content item, identified by ContentID and
 * ContentType, to a ZCSourceWord ID within a site. Every method here is a setter that stores its
 * argument under the matching column key through the DAO base, so reading values back goes through
 * the base's own accessors.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * Table ZCContentSourceWordRela: the source word of each content.
 */
public class ZCContentSourceWordRela extends DAO<ZCContentSourceWordRela> {
    private static final long serialVersionUID = 1L;

    public void setID(long id) {
        set("ID", id);
    }

    public void setSiteID(long siteID) {
        set("SiteID", siteID);
    }

    public void setSourceWordID(long sourceWordID) {
        set("SourceWordID", sourceWordID);
    }

    public void setContentID(long contentID) {
        set("ContentID", contentID);
    }

    public void setContentType(String contentType) {
        set("ContentType", contentType);
    }

    public void setAddUser(String addUser) {
        set("AddUser", addUser);
    }

    public void setAddTime(Date addTime) {
        set("AddTime", addTime);
    }
}
