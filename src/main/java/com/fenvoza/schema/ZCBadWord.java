/*
 * Maps one ZCBadWord row through the DAO base's keyed set and value calls, keyed by column name;
 * getTreeLevel reads the stored level as a long and narrows it to int.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

/**
 * Table ZCBadWord: sensitive words with their replacements and levels.
 */
public class ZCBadWord extends DAO<ZCBadWord> {
    private static final long serialVersionUID = 1L;

    public void setSiteID(long siteID) {
        set("SiteID", siteID);
    }

    public String getWord() {
        return stringValue("Word");
    }

    public void setWord(String word) {
        set("Word", word);
    }

    public String getReplaceWord() {
        return stringValue("ReplaceWord");
    }

    public int getTreeLevel() {
        return (int) longValue("TreeLevel");
    }
}
