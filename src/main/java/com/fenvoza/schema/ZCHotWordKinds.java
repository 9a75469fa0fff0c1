/*
 * Wraps one ZCHotWordKinds row, a named kind of hot words within a site, over the DAO base's keyed
 * set and stringValue calls. Only the Kinds name can be read back here; the other methods set the
 * ID, site and audit columns.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * Table ZCHotWordKinds: hot word kinds.
 */
public class ZCHotWordKinds extends DAO<ZCHotWordKinds> {
    private static final long serialVersionUID = 1L;

    public void setID(long id) {
        set("ID", id);
    }

    public void setSiteID(long siteID) {
        set("SiteID", siteID);
    }

    public String getKinds() {
        return stringValue("Kinds");
    }

    public void setKinds(String kinds) {
        set("Kinds", kinds);
    }

    public void setAddUser(String addUser) {
        set("AddUser", addUser);
    }

    public void setAddTime(Date addTime) {
        set("AddTime", addTime);
    }

    public void setModifyUser(String modifyUser) {
        set("ModifyUser", modifyUser);
    }

    public void setModifyTime(Date modifyTime) {
        set("ModifyTime", modifyTime);
    }
}
