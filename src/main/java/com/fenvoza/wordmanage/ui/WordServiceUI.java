/*
 * Publishes every wrong-word row of the current site as JSON to pages without login. The JSON is
 * wrapped in the caller's JSONP callback when one is given, and otherwise assigned to a script
 * variable.
 */
package com.fenvoza.wordmanage.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.utility.StringUtil;

public class WordServiceUI extends UIFacade {
	@Priv(login = false)
	@Alias("api/wordmanage/getWrongWords")
    public void getWrongWords(ZAction za) {
        String callback = this.$V("callback");
        Q qb = new Q("select ID,Word,ReplaceWord,AddUser,AddTime from ZCWrongWord where SiteID=?",
                new Object[] { SiteBL.getCurrentSite() });
        // fetch() without page arguments returns all matching rows, so the output grows with the
        // site's word list.
        DataTable dt = qb.fetch();
        String jsonString = JSON.toJSONString(dt);
        // only plain identifiers are accepted as JSONP callback names
        if (StringUtil.isNotEmpty(callback) && callback.matches("[\\w$.]+"))
            za.writeHTML(callback + "(" + jsonString + ");");
        else {
            // Without a usable callback, the script defines words_often_wronged, so a page
            // including it by a script tag can read the list.
            za.writeHTML("words_often_wronged=" + jsonString + ";");
        }
    }
}
