/*
 * Saves articles through the console's content command and checks the word rows that saving
 * creates: tag words and source words with their use counts, and the content-to-source relation.
 * That relation is rewritten when a saved content changes its source. Tags are sent
 * percent-encoded with mixed separators and blanks, to show they are split and trimmed before they
 * are counted. The use-count task is run through the console and also through its main method
 * after the counts have been forced wrong.
 */
package com.fenvoza.wordmanage;

import static org.junit.Assert.assertEquals;

import com.fenvoza.framework.data.Q;
import com.fenvoza.wordmanage.util.WordUsedCountTask;

import org.junit.Test;

public class ContentSaveAndTaskTest extends PluginTestBase {
    /**
     * Parses the ID out of the reply by replacing the whole "content N saved" text with its
     * digits. A reply of any other shape stays unchanged, and Long.parseLong then throws.
     */
    private long save(String fields) {
        String out = run("content SiteID=" + site + " " + fields);
        return Long.parseLong(out.replaceAll("content (\\d+) saved", "$1"));
    }

    private int uses(String table, String column, String word) {
        return count("select UseCount from " + table + " where SiteID=? and " + column + "=?", site, word);
    }

    private String tagWords() {
        return new Q("select group_concat(TagWord order by TagWord) from ZCTagWord where SiteID=?", site).executeString();
    }

    @Test
    public void contentSaveMakesTagAndSourceWords() {
        long a = save("Title=A Tag=a,b Source=Wire");
        save("Title=B Tag=b Source=Wire");
        assertEquals(1, uses("ZCTagWord", "TagWord", "a"));
        assertEquals(2, uses("ZCTagWord", "TagWord", "b"));
        assertEquals(2, uses("ZCSourceWord", "SourceWord", "Wire"));
        long wire = id("ZCSourceWord", "SourceWord", "Wire");
        String relation = "select count(*) from ZCContentSourceWordRela where ContentID=? and SourceWordID=? and ContentType='Article'";
        assertEquals(1, count(relation, a, wire));

        // Re-saving by ID with a new source drops the old relation and adds one to the new source
        // word.
        run("content ID=" + a + " Source=Post");
        assertEquals(0, count(relation, a, wire));
        assertEquals(1, count(relation, a, id("ZCSourceWord", "SourceWord", "Post")));
    }

    @Test
    public void tagsAreNormalisedBeforeTheyAreCounted() {
        save("Title=A Tag=%20a%EF%BC%8Cb%20%20c%2C%2C");
        assertEquals("a,b,c", tagWords());
        save("Title=B Tag=%2C");
        assertEquals("a,b,c", tagWords());
        save("Title=C Tag=c%20a");
        assertEquals(2, uses("ZCTagWord", "TagWord", "c"));
    }

    @Test
    public void taskRecountsUses() {
        save("Title=A Tag=a,b Source=Wire");
        save("Title=B Tag=b Source=Wire");
        run("TagWord.add TagWord=lone ContentType=Article");
        run("sql update ZCTagWord set UseCount=9 where SiteID=" + site);
        run("sql update ZCSourceWord set UseCount=9 where SiteID=" + site);
        assertEquals("task " + WordUsedCountTask.ID + " done", run("task " + WordUsedCountTask.ID));
        assertEquals(1, uses("ZCTagWord", "TagWord", "a"));
        assertEquals(2, uses("ZCTagWord", "TagWord", "b"));
        // No content carries lone, so the recount is expected to leave its forced 9, while the
        // counted words go back to 1 and 2.
        assertEquals(9, uses("ZCTagWord", "TagWord", "lone"));
        assertEquals(2, uses("ZCSourceWord", "SourceWord", "Wire"));

        run("sql update ZCTagWord set UseCount=9 where SiteID=" + site);
        WordUsedCountTask.main(new String[0]);
        assertEquals(2, uses("ZCTagWord", "TagWord", "b"));
    }
}
