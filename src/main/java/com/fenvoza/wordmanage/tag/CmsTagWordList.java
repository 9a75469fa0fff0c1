/*
 * Template list tag cms:tagwordlist that builds a weighted tag word list for the current site.
 * prepareData loads the site's tag words of one content type, optionally narrowed by a raw SQL
 * condition and limited by count. dealTagDT then gives each row a Size between minWeight and
 * maxWeight, a Url to the tag word list page and a Color from the TagWordColour code map, all
 * derived from UseCount. The rows come back sorted by word.
 */
package com.fenvoza.wordmanage.tag;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.PlatformUtil;
import com.fenvoza.staticize.tag.AbstractListTag;

import java.util.List;

public class CmsTagWordList extends AbstractListTag {
    /**
     * minWeight and maxWeight bound the Size values. The most used word always gets maxWeight, and
     * with many rows the least used get minWeight.
     */
    private int minWeight = 12;

    private int maxWeight = 44;

    /**
     * The step between adjacent Size bands; dividing the weight range by it gives the number of
     * bands, 32 with the defaults.
     */
    private int level = 1;

    private String contentType = "Article";

    public List<TagAttr> getTagAttrs() {
        List<TagAttr> list = super.getTagAttrs();
        list.add(new TagAttr("minWeight", true, 8, "@{Wordmanage.MiniSize}"));
        list.add(new TagAttr("maxWeight", true, 8, "@{Wordmanage.LargestSize}"));
        list.add(new TagAttr("level", true, 8, "@{Wordmanage.LevelSize}"));
        list.add(new TagAttr("contentType", true, 1, "@{Contentcore.ContentType}"));
        return list;
    }

    public void prepareData() throws TemplateRuntimeException {
        item = "TagWord";
        long siteID = context.evalLong("Site.ID");
        if (siteID == 0) {
            LogUtil.info("模板上下文中没有注册当前站点的信息,无法进行标签的解析!请检查模板的注册!");
            data = new DataTable();
            return;
        }
        // condition is appended as raw SQL text. Rows are ordered by ascending UseCount, and
        // fetch(count, 0) takes count rows from the start of that order.
        Q qb = new Q("select * from ZCTagWord where SiteID=? and contentType=?", new Object[] { siteID,
                contentType });
        if (ObjectUtil.notEmpty(condition)) {
            qb.append(" and ").append(condition);
        }
        qb.append(" order by UseCount");
        DataTable dt;
        if (count > 0) {
            dt = qb.fetch(count, 0);
        } else {
            dt = qb.fetch();
        }
        if (!ObjectUtil.empty(dt) && dt.getRowCount() > 0) {
            dt = this.dealTagDT(dt, siteID, minWeight, maxWeight, level);
        }
        data = dt;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public String getPrefix() {
        return "cms";
    }

    public String getTagName() {
        return "tagwordlist";
    }

    public String getDescription() {
        return "@{Wordmanage.CmsTagWordDescription}";
    }

    public DataTable dealTagDT(DataTable dt, long siteID, int minweight, int maxweight, int level) {
        if (dt == null || siteID == 0) {
            return null;
        }
        int sizelevel = (maxweight - minweight) / level;
        int count = dt.getRowCount();
        dt.insertColumn("Size");
        dt.insertColumn("Url");
        String url = context.eval("FrontAppContext") + "tagword/list?SiteID=" + siteID + "&TagWordID=";
        // After this sort, row 0 holds the highest UseCount and the last row the lowest, which
        // both band walks below rely on.
        dt.sort("UseCount", "desc");
        int minusecount = dt.getInt(count - 1, "UseCount");
        int maxusecount = dt.getInt(0, "UseCount");
        // With few rows, each row gets its own step, spread evenly down from maxweight. For
        // example, 4 rows give a step of 32 / 4 = 8 and sizes 44, 36, 28 and 20.
        if (count <= sizelevel) {
            level = (maxweight - minweight) / count;
            for (int i = 0; i < count; i++) {
                dt.set(i, "Size", maxweight - level * i);
                dt.set(i, "Url", url + dt.getString(i, "ID"));
            }
        } else {
            // With many rows, bands split the UseCount range evenly, each mapping a threshold
            // count to a Size. For example, 40 rows with counts 100 down to 4 and the defaults
            // give a step of 96 / 32 = 3. The thresholds are then 100, 97, 94 and so on, and the
            // last band maps 4 to minweight.
            int usecountlevel = (maxusecount - minusecount) / sizelevel;
            Mapx<Integer, Integer> mapx = new Mapx();
            // A band whose count an earlier band holds already is left out, so the most used
            // words keep maxweight even when the counts lie closer than the steps.
            for (int i = 0; i < sizelevel; i++) {
                if (i == 0) {
                    mapx.put(maxusecount, maxweight);
                } else if (i == sizelevel - 1) {
                    mapx.putIfAbsent(minusecount, minweight);
                } else {
                    mapx.putIfAbsent(maxusecount - usecountlevel * i, maxweight - level * i);
                }
            }
            List<Integer> values = ObjectUtil.toList(mapx.values());
            List<Integer> keys = ObjectUtil.toList(mapx.keySet());
            // Rows and thresholds both descend, so key only moves forward, and the keys must come
            // back in the order they were put. For example, a row with UseCount 95 passes 100 and
            // 97 and stops at 94, getting 44 - 2 = 42.
            for (int i = 0, key = 0; i < count; i++) {
                if (dt.getInt(i, "UseCount") >= keys.get(key)) {
                    if (StringUtil.isNull(dt.getString(i, "Size"))) {
                        dt.set(i, "Size", values.get(key));
                    }
                    dt.set(i, "Url", url + dt.getString(i, "ID"));
                } else {
                    // move to the next level and re-check the same row
                    key++;
                    i -= 1;
                }
            }
        }
        dt.insertColumn("Color");
        Mapx<String, Object> colourMapx = PlatformUtil.getCodeMap("TagWordColour");
        List<String> keys = ObjectUtil.toList(colourMapx.keySet());
        // When there are no more rows than colours, each row takes the next colour in key order.
        if (count <= colourMapx.size()) {
            for (int i = 0, colorIndex = 0; i < count; i++) {
                dt.set(i, "Color", keys.get(colorIndex));
                colorIndex++;
            }
        } else {
            // Otherwise colour bands are built like the size bands. For example, 7 colours over
            // counts 100 to 2 give a step of 98 / 7 = 14, thresholds 100, 86, 72, 58, 44 and 30,
            // and 2 for the last colour.
            int usecountlevel = (maxusecount - minusecount) / colourMapx.size();
            Mapx<Integer, String> mapx = new Mapx();
            for (int i = 0; i < colourMapx.size(); i++) {
                if (i == 0) {
                    mapx.put(maxusecount, keys.get(i));
                } else if (i == colourMapx.size() - 1) {
                    mapx.putIfAbsent(minusecount, keys.get(i));
                } else {
                    mapx.putIfAbsent(maxusecount - usecountlevel * i, keys.get(i));
                }
            }
            List<String> values = ObjectUtil.toList(mapx.values());
            List<Integer> bandCounts = ObjectUtil.toList(mapx.keySet());
            for (int i = 0, colorIndex = 0; i < count; i++) {
                // The last band takes every remaining row whatever its count, so the walk never
                // runs past the last key. A row with UseCount 80 passes 100 and 86 and gets the
                // third colour.
                if (colorIndex == bandCounts.size() - 1) {
                    dt.set(i, "Color", values.get(colorIndex));
                } else if (dt.getInt(i, "UseCount") >= bandCounts.get(colorIndex)) {
                    if (StringUtil.isNull(dt.getString(i, "Color"))) {
                        dt.set(i, "Color", values.get(colorIndex));
                    }
                } else {
                    colorIndex++;
                    i -= 1;
                }
            }
        }
        // Sizes and colours stay with their rows, so the final order by word does not change them.
        dt.sort("TagWord");

        return dt;
    }

    public String getExtendItemName() {
        return "@{Wordmanage.CmsTagWordDescription}";
    }

    public String getPluginID() {
        return "com.fenvoza.wordmanage";
    }

    public String getEditURL() {
        return "wordmanage/cmsTagWordListTag.zhtml";
    }

    public int getMinWeight() {
        return minWeight;
    }

    public void setMinWeight(int minWeight) {
        this.minWeight = minWeight;
    }

    public int getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

}
