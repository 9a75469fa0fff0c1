/*
 * Renders templates through the console's template command and checks the published output of the
 * plug-in's tags. It covers the tag cloud's font sizes, colours, links and order, the paged
 * content list for one tag word, and the tag word list page. Rows are inserted straight into the
 * tables with IDs from NoUtil.getMaxID, so each use count and title is known exactly.
 */
package com.fenvoza.wordmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvoza.framework.data.Q;
import com.fenvoza.platform.util.NoUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PublishedPagesTest extends PluginTestBase {
    private static final String CLOUD = "<cms:tagwordlist>${TagWord.TagWord} ${TagWord.Size} ${TagWord.Color} ${TagWord.Url};</cms:tagwordlist>";
    private static final String CONTENTS = "<cms:tagwordcontentlist contentType=\"Article\" pageSize=\"10\" word=\"t\">"
            + "${Article.Title},</cms:tagwordcontentlist>|${PageTotal}";

    /**
     * Cloud colours in rank order, from the most used word at index 0 to the least used at index
     * 6.
     */
    private static final String[] COLOURS = { "#bd0675", "#a86756", "#dda730", "#8bdf88", "#10c044", "#6595cb", "#b815d3" };

    /**
     * Writes the template to a temporary file, because the template command takes a path followed
     * by the request string.
     */
    private String render(String template, String request) throws IOException {
        Path file = Files.createTempFile("template", ".html");
        Files.writeString(file, template);
        return run("template " + file + " " + request);
    }

    private long tagWord(String word, int useCount) {
        long id = NoUtil.getMaxID("TagWordID");
        new Q("insert into ZCTagWord(ID,SiteID,TagWord,ContentType,UseCount) values(?,?,?,'Article',?)", id, site, word,
                useCount).executeNoQuery();
        return id;
    }

    private void contents(int n) {
        for (int i = 0; i < n; i++) {
            // Each title comes from the site's row count plus one, so successive calls give c1, c2
            // and onward.
            new Q("insert into ZCContent(ID,SiteID,ContentTypeID,Title,Tag) values(?,?,'Article',?,'t')",
                    NoUtil.getMaxID("ContentID"), site, "c" + count("select count(*)+1 from ZCContent where SiteID=?", site))
                    .executeNoQuery();
        }
    }

    private String url(long id) {
        return "http://localhost:8080/front/tagword/list?SiteID=" + site + "&TagWordID=" + id;
    }

    @Test
    public void tagCloudWithFewWords() throws IOException {
        long beta = tagWord("beta", 5), alpha = tagWord("alpha", 3), gamma = tagWord("Gamma", 1);
        // Use counts 5, 3 and 1 give sizes 44, 34 and 24 and the first three colours, yet the
        // output is ordered by word, not by count.
        assertEquals("alpha 34 #a86756 " + url(alpha) + ";beta 44 #bd0675 " + url(beta) + ";Gamma 24 #dda730 " + url(gamma) + ";",
                render(CLOUD, ""));
    }

    @Test
    public void tagCloudWithManyWords() throws IOException {
        for (int use = 1; use <= 40; use++) {
            tagWord("w" + use, use);
        }
        List<String> words = new ArrayList<>();
        for (String row : render(CLOUD, "").split(";")) {
            String[] f = row.split(" ");
            int use = Integer.parseInt(f[0].substring(1));
            words.add(f[0]);
            // For 40 words, counts of 10 and up get size count + 4 (40 gives 44) and lower counts
            // get 12. The colour index is 0 for 40, (39 - count) / 5 + 1 from 15 up (30 gives 2),
            // and 6 below that.
            assertEquals(f[0], use >= 10 ? use + 4 : 12, Integer.parseInt(f[1]));
            assertEquals(f[0], COLOURS[use == 40 ? 0 : use >= 15 ? (39 - use) / 5 + 1 : 6], f[2]);
        }
        List<String> sorted = new ArrayList<>(words);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, words);
        assertEquals(40, words.size());
    }

    @Test
    public void tagCloudWithCountsCloserThanTheSteps() throws IOException {
        for (int i = 1; i < 40; i++) {
            tagWord("w" + i, 1);
        }
        tagWord("top", 2);
        String out = render(CLOUD, "");
        // With only two distinct counts, the top word still gets the largest size and first
        // colour, and every other word gets the smallest size and last colour.
        assertTrue(out, out.contains("top 44 #bd0675 ") && out.contains("w1 12 #b815d3 ") && out.contains("w39 12 #b815d3 "));
    }

    @Test
    public void tagWordTagRendersTheCloudTemplate() throws IOException {
        long alpha = tagWord("alpha", 1);
        String out = render("<p><cms:tagword/></p>", "");
        assertTrue(out, out.startsWith("<p><div class=\"tagword\">") && out.contains("<a href=\"" + url(alpha) + "\" style=\"font-size:44px;color:#bd0675\">alpha</a>"));
    }

    @Test
    public void contentListCountsPages() throws IOException {
        // With no content the list is empty but PageTotal is 1. Twenty rows at page size 10 give 2
        // pages, and a 21st row gives 3. An unknown word or a missing contentType leaves PageTotal
        // blank.
        tagWord("t", 0);
        assertEquals("|1", render(CONTENTS, ""));
        contents(20);
        assertEquals("c1,c2,c3,c4,c5,c6,c7,c8,c9,c10,|2", render(CONTENTS, ""));
        assertEquals("c11,c12,c13,c14,c15,c16,c17,c18,c19,c20,|2", render(CONTENTS, "PageIndex=2"));
        contents(1);
        assertEquals("c21,|3", render(CONTENTS, "PageIndex=3"));
        assertEquals("|", render(CONTENTS.replace("word=\"t\"", "word=\"none\""), ""));
        assertEquals("|", render(CONTENTS.replace("contentType=\"Article\" ", ""), ""));
    }

    @Test
    public void tagWordListPage() {
        String saved = run("content SiteID=" + site + " Title=First Tag=t");
        long t = id("ZCTagWord", "TagWord", "t");
        String out = run("tagword/list SiteID=" + site + " TagWordID=" + t);
        assertTrue(out, out.contains("<li><a href=\"http://localhost:8080/front/content/" + saved.split(" ")[1] + ".html\">First</a></li>")
                && out.contains("Pages: 1"));
    }
}
