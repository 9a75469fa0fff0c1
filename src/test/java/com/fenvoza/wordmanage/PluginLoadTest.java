/*
 * Checks what loading the plug-in's descriptor puts into the Platform registries and what the
 * three code lists hold. It also checks that the site and catalog configuration pages include the
 * plug-in's hot-word-kind selects. Each check reads a registry or the console output directly, so
 * a renamed key, code or page fragment shows up as a failed equality or containment.
 */
package com.fenvoza.wordmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvoza.platform.Platform;
import com.fenvoza.platform.util.PlatformUtil;
import com.fenvoza.wordmanage.property.HotWordCatagory;
import com.fenvoza.wordmanage.util.WordCache;
import com.fenvoza.wordmanage.util.WordUsedCountTask;

import java.util.List;
import java.util.Set;

import org.junit.Test;

public class PluginLoadTest extends PluginTestBase {
    @Test
    public void descriptorRegistersEveryItem() {
        assertTrue(Platform.providers.get(WordCache.ProviderID) instanceof WordCache);
        assertTrue(Platform.coreDataUsers.get(0) instanceof WordCoreDataUser);
        assertEquals(Set.of("BeforeContentSave", "SiteConfigUI", "CatalogConfigUI"), Platform.actions.keySet());
        assertEquals(Set.of("cms:tagword", "cms:tagwordlist", "cms:tagwordcontentlist"), Platform.tags.keySet());
        assertEquals(Set.of("BadWordLevel", "HotWordLinkOpenType", "TagWordColour"), Platform.codeTypes.keySet());
        // The first registered privilege group is expected to carry exactly five items.
        assertEquals(5, Platform.privileges.get(0).getItems().size());
        assertTrue(Platform.properties.get(HotWordCatagory.ID) instanceof HotWordCatagory);
        assertTrue(Platform.tasks.get(WordUsedCountTask.ID) instanceof WordUsedCountTask);
        assertTrue(Platform.methods.keySet().containsAll(List.of("HotWordKinds.save", "HotWord.del", "TagWord.initTagList",
                "SourceWord.edit", "WrongWord.add", "tagword/list", "api/wordmanage/getWrongWords")));
    }

    @Test
    public void codeListsAndCatalogProperty() {
        assertEquals("{1=Normal, 2=More sensitive, 3=Most sensitive}", PlatformUtil.getCodeMap("BadWordLevel").toString());
        assertEquals("{_blank=New window, _self=Same window}", PlatformUtil.getCodeMap("HotWordLinkOpenType").toString());
        assertEquals("[Red, Orange, Yellow, Green, Cyan, Blue, Purple]",
                PlatformUtil.getCodeMap("TagWordColour").values().toString());
        // site * 100 gives a catalog ID unique to this test's site. A catalog with no ConfigProps
        // yields null for the hot-word property.
        run("sql insert into ZCCatalog(ID,SiteID,Name) values(" + site * 100 + "," + site + ",'A')");
        assertNull(HotWordCatagory.getValue(site * 100));
    }

    @Test
    public void configPagesIncludeThePluginsPages() {
        // The site page must hold the label cell and the select wired to the per-site kinds
        // method, separated by a newline and two spaces.
        assertTrue(run("config site").contains("<td>Hot word kinds:</td>\n  <td><z:select id=\"HotWordCatagory\" method=\"HotWordKinds.selectCatagoryBySite\""));
        assertTrue(run("config catalog").contains("method=\"HotWordKinds.selectCatagory\""));
    }
}
