/*
 * Wraps one ZCSourceWord row over the DAO base's column-keyed set, stringValue and longValue
 * calls. It holds the word, its FirstLetters, a UseCount and the audit columns. ID, SiteID,
 * SourceWord and UseCount can be read back, while FirstLetters and the audit columns can only be
 * set.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * Table ZCSourceWord: source words.
 */
public class ZCSourceWord extends DAO<ZCSourceWord> {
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

    public String getSourceWord() {
        return stringValue("SourceWord");
    }

    public void setSourceWord(String sourceWord) {
        set("SourceWord", sourceWord);
    }

    public void setFirstLetters(String firstLetters) {
        set("FirstLetters", firstLetters);
    }

    /**
     * UseCount is read as a long and cast to int, so a stored value beyond int range would wrap.
     * The setter stores an int.
     */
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
