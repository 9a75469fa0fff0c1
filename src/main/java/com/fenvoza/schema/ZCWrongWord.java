/*
 * Wraps one ZCWrongWord row over the DAO base's keyed set and stringValue calls. The Word column
 * can be read and written; the ID, site and audit columns can only be set.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * Table ZCWrongWord: often mistyped words with their corrections.
 */
public class ZCWrongWord extends DAO<ZCWrongWord> {
    private static final long serialVersionUID = 1L;

    public void setID(long id) {
        set("ID", id);
    }

    public void setSiteID(long siteID) {
        set("SiteID", siteID);
    }

    public String getWord() {
        return stringValue("Word");
    }

    public void setWord(String word) {
        set("Word", word);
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
