/*
 * Declares the menu privilege "WordManage" with five child items: tag words, bad words, hot words,
 * wrong words and sources. Each item is keyed by a public constant that other code can check and
 * is labelled by a localisation key.
 */
package com.fenvoza.wordmanage.privilege;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

public class WordManagePriv extends AbstractMenuPriv {
    public static final String MenuID = "WordManage";
    public static final String Hot = "WordManage.Hot";
    public static final String Bad = "WordManage.Bad";
    public static final String Wrong = "WordManage.Wrong";
    public static final String Source = "WordManage.Source";
    public static final String Tag = "WordManage.Tag";

    public WordManagePriv() {
        super(MenuID, null);
        addItem(Tag, "@{Contentcore.Basic.TagWord}");
        addItem(Bad, "@{Wordmanage.WordManagePlugin.BadWordMenuName}");
        addItem(Hot, "@{Wordmanage.HotWordJSP.DataListHotWord}");
        addItem(Wrong, "@{Wordmanage.WrongWordJSP.DataListWrongWord}");
        addItem(Source, "@{Wordmanage.Sources}");
    }
}
