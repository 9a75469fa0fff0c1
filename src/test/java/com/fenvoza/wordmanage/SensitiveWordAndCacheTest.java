/*
 * Checks the sensitive-word calls of BadWordBL against words seeded per site at levels 1 to 3, and
 * checks the WordCache entries as seen through CacheManager. The level argument acts as the
 * highest TreeLevel that is still replaced, and an optional last argument overrides every
 * replacement. Text comes back unchanged when the site, level or word list gives nothing to match.
 */
package com.fenvoza.wordmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.schema.ZCBadWord;
import com.fenvoza.schema.ZCTagWord;
import com.fenvoza.wordmanage.bl.BadWordBL;
import com.fenvoza.wordmanage.util.WordCache;

import java.util.Set;

import org.junit.Test;

public class SensitiveWordAndCacheTest extends PluginTestBase {
    private static final String TEXT = "bad, worse, worst";

    @Test
    public void sensitiveWordsByLevel() {
        badWord("bad", "***", 1);
        badWord("worse", "###", 2);
        badWord("worst", "!!!", 3);
        assertEquals("***, ###, !!!", BadWordBL.badwordDeal(TEXT, site));
        // Level "2" replaces levels 1 and 2 and leaves the level-3 word; level "1" replaces only
        // the level-1 word.
        assertEquals("***, ###, worst", BadWordBL.badwordDeal(TEXT, site, "2"));
        assertEquals("***, worse, worst", BadWordBL.badwordDeal(TEXT, site, "1"));
        assertEquals("?, ?, worst", BadWordBL.badwordDeal(TEXT, site, "2", "?"));
        assertEquals("worst worse bad", BadWordBL.checkBadWord(TEXT, site));
        assertEquals("worse bad", BadWordBL.checkBadWord(TEXT, site, "2"));
        assertEquals("", BadWordBL.checkBadWord("fine", site));
        // dealBadWords wraps each hit in the fixed markers and turns &amp; back into &.
        // dealContent also replaces the web address with the given replacement.
        assertEquals("_fenvoza_h_bad_fenvoza_f_ & worse", BadWordBL.dealBadWords("bad &amp; worse", site, "1"));
        assertEquals("see [x] or [x], worse", BadWordBL.dealContent("see www.example.com or bad, worse", site, "1", "[x]"));
    }

    @Test
    public void textIsLeftAsItIsWithoutSiteLevelOrWords() {
        badWord("bad", "***", 1);
        assertEquals(TEXT, BadWordBL.badwordDeal(TEXT, 0));
        assertEquals(TEXT, BadWordBL.badwordDeal(TEXT, site, ""));
        assertEquals("", BadWordBL.dealBadWords("", site));
        assertEquals("bad", BadWordBL.badwordDeal("bad", site + 1000));
    }

    @Test
    public void wordsInsideTagsAndEntitiesAreLeftAlone() {
        badWord("bad", "***", 1);
        badWord("amp", "+", 1);
        // Text inside a tag's attribute or inside an entity is skipped, but a word joined to
        // another word in plain text is still replaced.
        assertEquals("<a title=\"bad\">***</a> &amp; +***<b",
                BadWordBL.badwordDeal("<a title=\"bad\">bad</a> &amp; ampbad<b", site));
    }

    @Test
    public void wordsAndReplacementsAreTakenAsTheyAre() {
        badWord("a.b", "$1", 1);
        // The word matches only literally, not as a pattern, and the replacement is inserted
        // literally. checkBadWord ignores case.
        assertEquals("axb, $1", BadWordBL.badwordDeal("axb, a.b", site));
        assertEquals("", BadWordBL.checkBadWord("axb", site));
        assertEquals("a.b", BadWordBL.checkBadWord("A.B", site));
        assertEquals("see [$] or [$]", BadWordBL.dealContent("see www.example.com or a.b", site, "1", "[$]"));
    }

    @Test
    public void cacheLoadsTypesAndMissingKeysAndDropsThem() {
        badWord("bad", "***", 1);
        String type = "BADWORD_" + site;
        Mapx<String, Object> map = CacheManager.getMapx(WordCache.ProviderID, type);
        // The first getMapx for a type loads every row of the site. A row added later is fetched
        // by a missed get and then kept, while a key with no row yields null and is not stored.
        assertEquals(Set.of("bad"), map.keySet());
        badWord("later", "-", 2);
        assertFalse(map.containsKey("later"));
        assertEquals(2, ((ZCBadWord) CacheManager.get(WordCache.ProviderID, type, "later")).getTreeLevel());
        assertNull(CacheManager.get(WordCache.ProviderID, type, "absent"));
        assertEquals(Set.of("bad", "later"), map.keySet());
        WordCache.delBadWordCache(site, "bad");
        assertEquals(Set.of("later"), map.keySet());

        run("content SiteID=" + site + " Title=A Tag=t");
        assertEquals(1, ((ZCTagWord) WordCache.getWordCache("TAGWORD_" + site + "_Article", "t")).getUseCount());
        WordCache.delTagWordCache(site, "Article", "t");
        assertFalse(CacheManager.getMapx(WordCache.ProviderID, "TAGWORD_" + site + "_Article").containsKey("t"));
        assertTrue(CacheManager.getMapx(WordCache.ProviderID, "OTHER_" + site).isEmpty());
    }
}
