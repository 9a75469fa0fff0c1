/*
 * Wraps one ZCHotWord row, which belongs to a site and to a kind through KindID, over the DAO
 * base's column-keyed set, stringValue and longValue calls. The getters expose the word and the
 * three link columns. The setters fill the ID, site, kind, word and the add and modify audit
 * columns.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * Table ZCHotWord: hot words with their links.
 */
public class ZCHotWord extends DAO<ZCHotWord> {
    private static final long serialVersionUID = 1L;

    public void setID(long id) {
        set("ID", id);
    }

    public long getSiteID() {
        return longValue("SiteID");
    }

    public void setSiteID(long siteID) {
        set("SiteID", siteID);
    }

    public void setKindID(long kindID) {
        set("KindID", kindID);
    }

    public String getHotWord() {
        return stringValue("HotWord");
    }

    public void setHotWord(String hotWord) {
        set("HotWord", hotWord);
    }

    /**
     * Reads the column key LinkURL, whose upper-case URL differs from the spelling of the method
     * name.
     */
    public String getLinkUrl() {
        return stringValue("LinkURL");
    }

    public String getLinkAlt() {
        return stringValue("LinkAlt");
    }

    public String getLinkTarget() {
        return stringValue("LinkTarget");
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
