/*
 * Wraps one ZCTagWord row over the DAO base's column-keyed calls. A tag word is held per site and
 * per ContentType, together with its FirstLetters, its UseCount and the audit columns. ID, SiteID,
 * TagWord, ContentType and UseCount can be read back, while FirstLetters and the audit columns can
 * only be set.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * Table ZCTagWord: tag words.
 */
public class ZCTagWord extends DAO<ZCTagWord> {
    private static final long serialVersionUID = 1L;

    public long getID() {
        return longValue("ID");
    }

    public void setID(long id) {
        set("ID", id);
    }

    public long getSiteID() {
        return longValue("SiteID");
    }

    public void setSiteID(long siteID) {
        set("SiteID", siteID);
    }

    public String getTagWord() {
        return stringValue("TagWord");
    }

    public void setTagWord(String tagWord) {
        set("TagWord", tagWord);
    }

    public void setFirstLetters(String firstLetters) {
        set("FirstLetters", firstLetters);
    }

    /**
     * ContentType is kept as a string column, so the same word text can exist once for each
     * content type within a site.
     */
    public String getContentType() {
        return stringValue("ContentType");
    }

    public void setContentType(String contentType) {
        set("ContentType", contentType);
    }

    public int getUseCount() {
        return (int) longValue("UseCount");
    }

    public void setUseCount(int useCount) {
        set("UseCount", useCount);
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
