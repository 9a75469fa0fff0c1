package com.fenvoza.wordmanage;

import com.fenvoza.framework.data.Q;
import com.fenvoza.platform.Console;
import com.fenvoza.platform.Platform;
import com.fenvoza.platform.util.NoUtil;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Boots the platform stand-in once on an in-memory database with the plug-in loaded from its
 * descriptor; each test then works in a new site of its own, so its word cache starts empty.
 */
public abstract class PluginTestBase {
    protected long site;

    @BeforeClass
    public static void boot() throws Exception {
        if (Platform.registered.isEmpty()) {
            System.setProperty("jdbc.url", "jdbc:h2:mem:wordmanage;DB_CLOSE_DELAY=-1;MODE=MySQL;"
                    + "DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE");
            Platform.boot();
        }
    }

    @Before
    public void newSite() {
        site = NoUtil.getMaxID("TestSiteID");
        run("sql insert into ZCSite(ID,Name) values(" + site + ",'Site" + site + "')");
        run("site " + site);
    }

    /** A console command line, as a user types it. */
    protected static String run(String line) {
        return Console.run(line);
    }

    protected long id(String table, String column, String value) {
        return Long.parseLong(new Q("select ID from " + table + " where SiteID=? and " + column + "=?", site, value)
                .executeString());
    }

    protected void badWord(String word, String replaceWord, int level) {
        new Q("insert into ZCBadWord(ID,SiteID,Word,ReplaceWord,TreeLevel) values(?,?,?,?,?)",
                NoUtil.getMaxID("BadWordID"), site, word, replaceWord, level).executeNoQuery();
    }

    protected static int count(String sql, Object... params) {
        return new Q(sql, params).executeInt();
    }
}
