/*
 * Drives the management methods for hot word kinds, hot words, tag words, source words and wrong
 * words through the console. It checks the status and message replies, the grid and list outputs,
 * and the per-site entries in the word cache. Names are sent percent-encoded where they carry
 * spaces, separators or non-Latin letters, and several words in one add become separate rows. Each
 * rename or delete is expected to move or drop the matching cache key.
 */
package com.fenvoza.wordmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.data.Q;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.wordmanage.property.HotWordCatagory;
import com.fenvoza.wordmanage.util.WordCache;

import java.util.Set;

import org.junit.Test;

public class WordUITest extends PluginTestBase {
    /**
     * Keys now held in the cache map of the given type, such as HOTWORD_ followed by the site ID.
     */
    private Set<String> cached(String type) {
        return CacheManager.getMapx(WordCache.ProviderID, type).keySet();
    }

    @Test
    public void hotWordKinds() {
        assertEquals("status=1 message=Added.", run("HotWordKinds.add Kinds=News"));
        assertEquals("status=0 message=The kind's name must not be empty.", run("HotWordKinds.add Kinds="));
        // A name with a leading space counts as the existing one, so names are trimmed before the
        // duplicate check.
        assertEquals("status=0 message=A kind of that name exists already.", run("HotWordKinds.add Kinds=%20News"));
        run("HotWordKinds.add Kinds=Sport");
        String list = run("HotWordKinds.getDataBind Category=Spo");
        // Category filters the kinds by part of their name.
        assertTrue(list, list.contains("total=1") && list.contains("Sport") && !list.contains("News"));
        long news = id("ZCHotWordKinds", "Kinds", "News");
        assertTrue(run("HotWordKinds.init ID=" + news).contains("Kinds=News"));
        assertEquals("status=0 message=A kind of that name exists already.",
                run("HotWordKinds.edit ID=" + news + " Kinds=Sport"));
        assertEquals("status=1 message=Modified.", run("HotWordKinds.edit ID=" + news + " Kinds=World"));
        // The select lists give each kind as its ID and name joined by a tab.
        assertTrue(run("HotWordKinds.selectCatagory").contains(news + "\tWorld"));
        assertTrue(run("HotWordKinds.selectCatagoryBySite ID=" + site).contains(news + "\tWorld"));

        run("HotWord.add HotWord=cms KindID=" + news);
        assertEquals(Set.of("cms"), cached("HOTWORD_" + site));
        // Deleting a kind also deletes its hot words and drops them from the site's hot word
        // cache. An ID list that is not numeric is refused.
        assertEquals("status=1 message=Deleted.", run("HotWordKinds.delKindsAndHotWord IDs=" + news));
        assertEquals(0, count("select count(*) from ZCHotWord where KindID=?", news));
        assertEquals(0, count("select count(*) from ZCHotWordKinds where ID=?", news));
        assertEquals(Set.of(), cached("HOTWORD_" + site));
        assertEquals("status=0 message=Select the words to delete.", run("HotWordKinds.delKindsAndHotWord IDs=x"));
    }

    @Test
    public void kindsBindToCatalogs() {
        long a = site * 100, b = a + 1;
        run("sql insert into ZCCatalog(ID,SiteID,Name) values(" + a + "," + site + ",'A')");
        run("sql insert into ZCCatalog(ID,SiteID,Name,ConfigProps) values(" + b + "," + site + ",'B','HotWordCatagory=7')");
        run("HotWordKinds.add Kinds=News");
        long kind = id("ZCHotWordKinds", "Kinds", "News");
        // CatalogIDs is a JSON array of ID strings.
        assertEquals("status=1 message=Saved.", run("HotWordKinds.save KindID=" + kind + " CatalogIDs=[\"" + a + "\",\"" + b + "\"]"));
        String tree = run("HotWordKinds.bindEditorTree KindID=" + kind);
        assertTrue(tree, tree.contains("root=Site" + site) && tree.contains(a + "\t0\tA\ttrue") && tree.contains(b + "\t0\tB\ttrue"));
        assertEquals(String.valueOf(kind), HotWordCatagory.getValue(a));
        // Catalog B already held kind 7 in ConfigProps, so saving appends the new kind after a
        // comma. Saving again without B takes the new kind back out, leaving 7, and the tree then
        // shows B unchecked.
        assertEquals("7," + kind, HotWordCatagory.getValue(b));

        run("HotWordKinds.save KindID=" + kind + " CatalogIDs=[\"" + a + "\"]");
        assertEquals("7", HotWordCatagory.getValue(b));
        assertTrue(run("HotWordKinds.bindEditorTree KindID=" + kind).contains(b + "\t0\tB\tfalse"));
    }

    @Test
    public void hotWords() {
        run("HotWordKinds.add Kinds=News");
        long kind = id("ZCHotWordKinds", "Kinds", "News");
        assertEquals("status=1 message=Added.",
                run("HotWord.add HotWord=cms KindID=" + kind + " LinkURL=http://localhost/ LinkTarget=_blank"));
        // A duplicate is refused even when no kind is given, and a name made only of a space
        // counts as empty.
        assertEquals("status=0 message=That hot word exists already.", run("HotWord.add HotWord=cms"));
        assertEquals("status=0 message=The hot word must not be empty.", run("HotWord.add HotWord=%20"));
        run("HotWord.add HotWord=other");
        String grid = run("HotWord.dg1DataBind Word=cm KindID=" + kind);
        // A grid row shows the word, the kind name, the link, null for the unset LinkAlt and the
        // label for the target code.
        assertTrue(grid, grid.contains("total=1") && grid.contains("cms\tNews\thttp://localhost/\tnull\tNew window"));
        long id = id("ZCHotWord", "HotWord", "cms");
        assertTrue(run("HotWord.init ID=" + id).contains("LinkTarget=_blank"));
        String type = "HOTWORD_" + site;
        assertEquals(Set.of("cms", "other"), cached(type));

        assertEquals("status=0 message=That hot word exists already.", run("HotWord.edit ID=" + id + " HotWord=other"));
        // One edit changes the word and the target together, and the old cache key gives way to
        // the new word.
        assertEquals("status=1 message=Modified.", run("HotWord.edit ID=" + id + " HotWord=web LinkTarget=_self"));
        assertEquals(Set.of("other", "web"), cached(type));
        assertTrue(WordCache.getHotWordCache(type, "web").contains("target=\"_self\""));
        assertEquals("status=1 message=Deleted.", run("HotWord.del IDs=" + id));
        assertEquals(Set.of("other"), cached(type));
        assertEquals(0, count("select count(*) from ZCHotWord where ID=?", id));
    }

    @Test
    public void tagWords() {
        assertEquals("status=1 message=Added.", run("TagWord.add TagWord=x%EF%BC%8Cy ContentType=Article"));
        // Adding x,y is refused because both already exist. The encoded separator in the first add
        // had split that add into two words.
        assertEquals("status=0 message=That tag word exists already.", run("TagWord.add TagWord=x,y ContentType=Article"));
        assertEquals("status=0 message=The tag word must not be empty.", run("TagWord.add TagWord="));
        String type = "TAGWORD_" + site + "_Article";
        assertEquals(Set.of("x", "y"), cached(type));
        String grid = run("TagWord.dg1DataBind Word=x ContentType=Article");
        assertTrue(grid, grid.contains("total=1") && grid.contains("\tx\tx\tArticle\t"));
        long x = id("ZCTagWord", "TagWord", "x");
        assertTrue(run("TagWord.init ID=" + x).contains("TagWord=x"));

        assertEquals("status=0 message=That tag word exists already.",
                run("TagWord.edit ID=" + x + " TagWord=y ContentType=Article"));
        assertEquals("status=1 message=Modified.", run("TagWord.edit ID=" + x + " TagWord=z ContentType=Article"));
        // Renaming x to z swaps the cache key, and deleting by ID removes it. An empty ID list is
        // refused.
        assertEquals(Set.of("y", "z"), cached(type));
        assertEquals("status=1 message=Deleted.", run("TagWord.del IDs=" + x));
        assertEquals(Set.of("y"), cached(type));
        assertEquals("status=0 message=Select the tag words to delete.", run("TagWord.del IDs="));
    }

    @Test
    public void tagListGroupsByInitial() {
        run("TagWord.add TagWord=beta,alpha,%E4%B8%AD%E5%9B%BD,9lives,Apple ContentType=Article");
        run("TagWord.add TagWord=bravo ContentType=Other");
        // Initials come out upper-case, digits file under #, and words within a group sort
        // ignoring case; the encoded word is expected under Z. Without ContentType the list spans
        // every content type.
        assertTrue(run("TagWord.initTagList ContentType=Article")
                .endsWith("AllNames={\"#\":[\"9lives\"],\"A\":[\"alpha\",\"Apple\"],\"B\":[\"beta\"],\"Z\":[\"中国\"]}"));
        assertTrue(run("TagWord.initTagList").contains("\"B\":[\"beta\",\"bravo\"]"));
    }

    @Test
    public void tagListLeavesOutWordsWithoutInitials() {
        run("TagWord.add TagWord=alpha ContentType=Article");
        for (String letters : new String[] { "", null }) {
            // Rows are inserted directly with an empty and with a null FirstLetters, giving the
            // words w and wnull.
            new Q("insert into ZCTagWord(ID,SiteID,TagWord,FirstLetters,ContentType) values(?,?,?,?,'Article')",
                    NoUtil.getMaxID("TagWordID"), site, "w" + letters, letters).executeNoQuery();
        }
        String all = "AllNames={\"A\":[\"alpha\"]}";
        assertTrue(run("TagWord.initTagList ContentType=Article").endsWith(all));
        // as on a database that sorts a null FirstLetters last
        run("sql SET DEFAULT_NULL_ORDERING HIGH");
        try {
            assertTrue(run("TagWord.initTagList ContentType=Article").endsWith(all));
        } finally {
            // The in-memory database lives for the whole run, so the default null ordering is
            // reset even when the assertion fails.
            run("sql SET DEFAULT_NULL_ORDERING LOW");
        }
    }

    @Test
    public void sourceWords() {
        assertEquals("status=1 message=Added.", run("SourceWord.add SourceWord=Wire,%E6%96%B0%E5%8D%8E%E7%A4%BE,1st,post"));
        assertEquals("status=0 message=That source word exists already.", run("SourceWord.add SourceWord=Wire"));
        assertEquals("status=0 message=The source word must not be empty.", run("SourceWord.add SourceWord="));
        // Source words are grouped by initial as tag words are, with digits under #.
        assertTrue(run("SourceWord.initSourceList")
                .endsWith("AllNames={\"#\":[\"1st\"],\"P\":[\"post\"],\"W\":[\"Wire\"],\"X\":[\"新华社\"]}"));
        assertTrue(run("SourceWord.dg1DataBind Word=ir").contains("total=1"));
        long wire = id("ZCSourceWord", "SourceWord", "Wire");
        assertTrue(run("SourceWord.init ID=" + wire).contains("SourceWord=Wire"));
        String type = "SOURCEWORD_" + site;

        assertEquals("status=0 message=That source word exists already.", run("SourceWord.edit ID=" + wire + " SourceWord=post"));
        assertEquals("status=1 message=Modified.", run("SourceWord.edit ID=" + wire + " SourceWord=cable"));
        assertEquals(Set.of("新华社", "1st", "post", "cable"), cached(type));
        // Renaming recomputes FirstLetters, here the upper-cased cable.
        assertTrue(run("SourceWord.init ID=" + wire).contains("FirstLetters=CABLE"));
        assertEquals("status=1 message=Deleted.", run("SourceWord.del IDs=" + wire));
        assertEquals(Set.of("新华社", "1st", "post"), cached(type));
    }

    @Test
    public void wrongWords() {
        // Two wrong words are added that share one ReplaceWord.
        assertEquals("status=1 message=Added.", run("WrongWord.add Word=teh,recieve ReplaceWord=the"));
        assertEquals("status=0 message=That wrong word exists already.", run("WrongWord.add Word=teh"));
        long teh = id("ZCWrongWord", "Word", "teh");
        assertTrue(run("WrongWord.init ID=" + teh).contains("ReplaceWord=the"));
        assertEquals("status=0 message=That wrong word exists already.", run("WrongWord.edit ID=" + teh + " Word=recieve"));
        assertEquals("status=1 message=Modified.", run("WrongWord.edit ID=" + teh + " Word=hte"));
        String grid = run("WrongWord.dg1DataBind Word=h");
        assertTrue(grid, grid.contains("total=1") && grid.contains(teh + "\thte\tthe"));
        assertEquals("status=1 message=Deleted.", run("WrongWord.del IDs=" + teh));
        // After teh is deleted, recieve is the only row left.
        assertTrue(run("WrongWord.dg1DataBind").contains("total=1"));
    }

    @Test
    public void wrongWordsService() {
        run("WrongWord.add Word=teh ReplaceWord=the");
        String json = "[{\"ID\":" + id("ZCWrongWord", "Word", "teh") + ",\"Word\":\"teh\",\"ReplaceWord\":\"the\",\"AddUser\":\"admin\"";
        // A dotted callback name wraps the JSON array as a call. A callback containing parentheses
        // is not used; the array is assigned to a fixed variable instead.
        assertTrue(run("api/wordmanage/getWrongWords callback=app.show").contains("\napp.show(" + json));
        assertTrue(run("api/wordmanage/getWrongWords callback=alert(1)").contains("\nwords_often_wronged=" + json));
    }
}
