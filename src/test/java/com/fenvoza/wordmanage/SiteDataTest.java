/*
 * Exports one site's word data to a file, imports it into a fresh site and deletes the first site.
 * It checks the row count per table, that IDs are renumbered and references follow them, and that
 * deletion clears only the old site's rows. newSite() is called inside the test to move the site
 * field to a new site, while old keeps the exported one.
 */
package com.fenvoza.wordmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class SiteDataTest extends PluginTestBase {
    private static final String[] SITE_TABLES = { "ZCTagWord", "ZCHotWord", "ZCBadWord", "ZCSourceWord", "ZCContentSourceWordRela" };

    @Test
    public void exportImportAndDeleteASite() throws Exception {
        run("HotWordKinds.add Kinds=News");
        long kind = id("ZCHotWordKinds", "Kinds", "News");
        run("HotWord.add HotWord=cms KindID=" + kind);
        long content = Long.parseLong(run("content SiteID=" + site + " Title=A Tag=a Source=Wire").split(" ")[1]);
        long wire = id("ZCSourceWord", "SourceWord", "Wire"), tag = id("ZCTagWord", "TagWord", "a");
        run("WrongWord.add Word=teh");
        badWord("bad", "***", 1);
        Path file = Files.createTempFile("site", ".dat");
        run("export " + site + " " + file);

        long old = site;
        newSite();
        // The import reply lists each table with its row count in this order.
        assertEquals("ZCTagWord: 1 rows\nZCHotWordKinds: 1 rows\nZCHotWord: 1 rows\nZCBadWord: 1 rows\nZCSourceWord: 1 rows\n"
                + "ZCContentSourceWordRela: 1 rows\nZCWrongWord: 1 rows\nimported into site " + site, run("import " + file + " " + site));
        long newKind = id("ZCHotWordKinds", "Kinds", "News"), newWire = id("ZCSourceWord", "SourceWord", "Wire");
        assertNotEquals(kind, newKind);
        assertNotEquals(wire, newWire);
        assertNotEquals(tag, id("ZCTagWord", "TagWord", "a"));
        assertEquals(newKind, count("select KindID from ZCHotWord where SiteID=? and HotWord='cms'", site));
        // The relation points at the new source word ID but keeps the original ContentID.
        assertEquals(1, count("select count(*) from ZCContentSourceWordRela where SiteID=? and SourceWordID=? and ContentID=?",
                site, newWire, content));
        assertEquals(1, count("select count(*) from ZCWrongWord where SiteID=?", site));

        assertEquals("site " + old + " deleted", run("deletesite " + old));
        // Deletion is checked on these five tables: no rows are left for the old site and one
        // remains for the new.
        for (String table : SITE_TABLES) {
            assertEquals(table, 0, count("select count(*) from " + table + " where SiteID=?", old));
            assertEquals(table, 1, count("select count(*) from " + table + " where SiteID=?", site));
        }
    }
}
