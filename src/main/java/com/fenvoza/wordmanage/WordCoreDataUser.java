/*
 * Connects the word-management tables to the site data lifecycle. When a site is deleted, it pages
 * through five of the word tables and deletes the site's rows, with backup, through the caller's
 * transaction. On export, it writes each table's rows for the site to the given file in 500-row
 * pages. On import, it gives every incoming row a new ID and rewrites that row's references. Each
 * table's old-to-new ID map is stored in the shared map under a "Table.ID" key, where later tables
 * such as ZCHotWord and ZCContentSourceWordRela read it through setChangeData, so a referenced
 * table must be imported first. Site creation and every catalog hook do nothing.
 */
package com.fenvoza.wordmanage;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCBadWord;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContentSourceWordRela;
import com.fenvoza.schema.ZCHotWord;
import com.fenvoza.schema.ZCHotWordKinds;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.schema.ZCSourceWord;
import com.fenvoza.schema.ZCTagWord;
import com.fenvoza.schema.ZCWrongWord;

import java.io.RandomAccessFile;

public class WordCoreDataUser extends AbstractCoreDataUser {

    public static final String ID = "WordCoreDataUser";

    /**
     * The order places ZCHotWordKinds before ZCHotWord and ZCSourceWord before
     * ZCContentSourceWordRela. That is the order onDataExport writes them, and the order
     * onDataImport needs for their ID maps to already exist.
     */
    private static final String[] tableNames = new String[] { "ZCTagWord", "ZCHotWordKinds", "ZCHotWord", "ZCBadWord",
            "ZCSourceWord", "ZCContentSourceWordRela", "ZCWrongWord" };

    @Override
    public String getExtendItemID() {
        return ID;
    }

    @Override
    public String getExtendItemName() {
        return Lang.get("Wordmanage.WordCoreDataUser");
    }

    @Override
    public String[] getTableNames() {
        // Returns the static array itself rather than a copy, so a caller that writes into it
        // changes it for every instance.
        return tableNames;
    }

    @Override
    public void onSiteCreate(ZCSite site, Transaction tran) {
        // 不进行初始化数据
    }

    @Override
    public void onSiteDelete(ZCSite site, Transaction tran) {
        // The row count is taken first so getStartIndex can work out the page range for 500-row
        // pages.
        int dataTotal = new Q("select count(1) from ZCTagWord" + " where SiteID=?", site.getID()).executeInt();
        // Page indexes count down from getStartIndex to 0, and each query takes the 500 rows at
        // page i under the same SiteID filter.
        for (int i = getStartIndex(dataTotal, 500); i >= 0; i--) {
            DAOSet<ZCTagWord> set = new ZCTagWord().query(new Q("where SiteID=?", site.getID()), 500, i);
            // Rows are deleted with backup through the caller's transaction; nothing is committed
            // here.
            tran.deleteAndBackup(set);
        }

        dataTotal = new Q("select count(1) from ZCHotWord" + " where SiteID=?", site.getID()).executeInt();
        for (int i = getStartIndex(dataTotal, 500); i >= 0; i--) {
            DAOSet<ZCHotWord> set = new ZCHotWord().query(new Q("where SiteID=?", site.getID()), 500, i);
            tran.deleteAndBackup(set);
        }

        dataTotal = new Q("select count(1) from ZCBadWord" + " where SiteID=?", site.getID()).executeInt();
        for (int i = getStartIndex(dataTotal, 500); i >= 0; i--) {
            DAOSet<ZCBadWord> set = new ZCBadWord().query(new Q("where SiteID=?", site.getID()), 500, i);
            tran.deleteAndBackup(set);
        }

        dataTotal = new Q("select count(1) from ZCSourceWord" + " where SiteID=?", site.getID()).executeInt();
        for (int i = getStartIndex(dataTotal, 500); i >= 0; i--) {
            DAOSet<ZCSourceWord> set = new ZCSourceWord().query(new Q("where SiteID=?", site.getID()), 500, i);
            tran.deleteAndBackup(set);
        }

        // Relations are matched here by their own SiteID column, whereas onDataExport selects them
        // by joining on the source word's SiteID.
        dataTotal = new Q("select count(1) from ZCContentSourceWordRela" + " where SiteID=?", site.getID())
                .executeInt();
        for (int i = getStartIndex(dataTotal, 500); i >= 0; i--) {
            DAOSet<ZCContentSourceWordRela> set = new ZCContentSourceWordRela().query(new Q("where SiteID=?", site
                    .getID()), 500, i);
            tran.deleteAndBackup(set);
        }
    }

    @Override
    public void onCatalogCreate(ZCCatalog catalog, Transaction tran) {

    }

    @Override
    public void onCatalogEdit(ZCCatalog catalog, Transaction tran) {

    }

    @Override
    public void onCatalogDelete(ZCCatalog catalog, Transaction tran) {

    }

    @Override
    public void onCatalogMove(ZCCatalog catalog, String oldInnerCode, Transaction tran) {

    }

    @Override
    public void onCatalogMerge(ZCCatalog catalog, ZCCatalog target, Transaction tran) {

    }

    @Override
    public void onDataImport(Mapx<String, Mapx<String, String>> map, String tableName, DataTable dt, Transaction tran) {
        // The table's total row count is passed to every NoUtil.getMaxID call in the branch below.
        int total = dt.getRowCount();
        // Table names match case-insensitively; a name no branch covers leaves the table
        // unimported and the map unchanged.
        if (tableName.equalsIgnoreCase("ZCTagWord")) {
            Mapx<String, String> tagWordIDs = new Mapx<String, String>();
            // The ID map is registered before it is filled and is then filled in place, so later
            // tables can read ZCTagWord.ID entries from map.
            map.put("ZCTagWord.ID", tagWordIDs);
            for (DataRow dr : dt) {
                String oldID = dr.getString("ID");
                // The old ID is read before the overwrite so the old-to-new pair can be recorded;
                // duplicate old IDs keep only the last new ID.
                dr.set("ID", NoUtil.getMaxID("TagWordID", total));
                tagWordIDs.put(oldID, dr.getString("ID"));
            }
            Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
            mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
            // mapping names, for each column, the map key (here ZCSite.ID) whose entries
            // setChangeData is given to translate that column; the IDs are renumbered before this
            // call.
            setChangeData(map, dt, mapping);
            CoreDataUserBL.importDataTable(ZCTagWord.class, dt, tran);
        } else if (tableName.equalsIgnoreCase("ZCHotWordKinds")) {
            Mapx<String, String> hotWordKindsIDs = new Mapx<String, String>();
            map.put("ZCHotWordKinds.ID", hotWordKindsIDs);
            for (DataRow dr : dt) {
                String oldID = dr.getString("ID");
                dr.set("ID", NoUtil.getMaxID("HotWordKindsID", total));
                hotWordKindsIDs.put(oldID, dr.getString("ID"));
            }
            Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
            mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
            setChangeData(map, dt, mapping);
            CoreDataUserBL.importDataTable(ZCHotWordKinds.class, dt, tran);
        } else if (tableName.equalsIgnoreCase("ZCHotWord")) {
            Mapx<String, String> hotWordIDs = new Mapx<String, String>();
            map.put("ZCHotWord.ID", hotWordIDs);
            for (DataRow dr : dt) {
                String oldID = dr.getString("ID");
                dr.set("ID", NoUtil.getMaxID("HotWordID", total));
                hotWordIDs.put(oldID, dr.getString("ID"));
            }
            Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
            mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
            // KindID is translated through ZCHotWordKinds.ID, which the ZCHotWordKinds branch puts
            // into map on an earlier call.
            mapping.put("KindID", new VerifyMapping("ZCHotWordKinds.ID", true));
            setChangeData(map, dt, mapping);
            CoreDataUserBL.importDataTable(ZCHotWord.class, dt, tran);
        } else if (tableName.equalsIgnoreCase("ZCBadWord")) {
            Mapx<String, String> badWordIDs = new Mapx<String, String>();
            map.put("ZCBadWord.ID", badWordIDs);
            for (DataRow dr : dt) {
                String oldID = dr.getString("ID");
                dr.set("ID", NoUtil.getMaxID("BadWordID", total));
                badWordIDs.put(oldID, dr.getString("ID"));
            }
            Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
            mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
            setChangeData(map, dt, mapping);
            CoreDataUserBL.importDataTable(ZCBadWord.class, dt, tran);
        } else if (tableName.equalsIgnoreCase("ZCSourceWord")) {
            Mapx<String, String> sourceWordIDs = new Mapx<String, String>();
            map.put("ZCSourceWord.ID", sourceWordIDs);
            for (DataRow dr : dt) {
                String oldID = dr.getString("ID");
                dr.set("ID", NoUtil.getMaxID("SourceWordID", total));
                sourceWordIDs.put(oldID, dr.getString("ID"));
            }
            Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
            mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
            setChangeData(map, dt, mapping);
            CoreDataUserBL.importDataTable(ZCSourceWord.class, dt, tran);
        } else if (tableName.equalsIgnoreCase("ZCContentSourceWordRela")) {
            Mapx<String, String> contentSourceWordRelaIDs = new Mapx<String, String>();
            map.put("ZCContentSourceWordRela.ID", contentSourceWordRelaIDs);
            for (DataRow dr : dt) {
                String oldID = dr.getString("ID");
                dr.set("ID", NoUtil.getMaxID("ContentSourceWordID", total));
                contentSourceWordRelaIDs.put(oldID, dr.getString("ID"));
            }
            Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
            mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
            // SourceWordID relies on the ZCSourceWord.ID entries from that table's branch.
            // ContentID relies on ZCContent.ID, which no branch here puts, so it must already be
            // in the map that is passed in.
            mapping.put("SourceWordID", new VerifyMapping("ZCSourceWord.ID", true));
            mapping.put("ContentID", new VerifyMapping("ZCContent.ID", true));
            setChangeData(map, dt, mapping);
            CoreDataUserBL.importDataTable(ZCContentSourceWordRela.class, dt, tran);
        } else if (tableName.equalsIgnoreCase("ZCWrongWord")) {
            Mapx<String, String> wrongWordIDs = new Mapx<String, String>();
            map.put("ZCWrongWord.ID", wrongWordIDs);
            for (DataRow dr : dt) {
                String oldID = dr.getString("ID");
                dr.set("ID", NoUtil.getMaxID("WrongWordID", total));
                wrongWordIDs.put(oldID, dr.getString("ID"));
            }
            Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
            mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
            setChangeData(map, dt, mapping);
            CoreDataUserBL.importDataTable(ZCWrongWord.class, dt, tran);
        }
    }

    @Override
    public void onCatalogDataImport(Mapx<String, Mapx<String, String>> map, ZCCatalog catalog, String tableName,
            DataTable dt, Transaction tran) {

    }

    @Override
    public void onCatalogDataExport(long catalogID, Q wherePart, RandomAccessFile braf) {

    }

    @Override
    public void onDataExport(long siteID, RandomAccessFile braf) {
        Q qbTagWord = new Q("select * from ZCTagWord where SiteID=?", siteID);
        int tagWordTotal = new Q("select count(1) from ZCTagWord where SiteID=?", siteID).executeInt();
        // Pages are fetched while i*500 is below the count: for 1200 rows, i takes 0, 1 and 2
        // (offsets 0, 500 and 1000) and stops at 3 (1500). A count of 0 fetches nothing.
        for (int i = 0; i * 500 < tagWordTotal; i++) {
            DataTable dt = qbTagWord.fetch(500, i);
            CoreDataUserBL.writeToBraf(dt, ZCTagWord.class, braf);
        }

        // Hot word kinds are written before hot words, in the same order as tableNames.
        Q qbHotWordKinds = new Q("select * from ZCHotWordKinds where SiteID=?", siteID);
        int hotWordKindsTotal = new Q("select count(1) from ZCHotWordKinds where SiteID=?", siteID).executeInt();
        for (int i = 0; i * 500 < hotWordKindsTotal; i++) {
            DataTable dt = qbHotWordKinds.fetch(500, i);
            CoreDataUserBL.writeToBraf(dt, ZCHotWordKinds.class, braf);
        }

        // Hot words are selected through their kind's SiteID (K.SiteID), not through a SiteID of
        // their own.
        Q qbHotWord = new Q("select W.* from ZCHotWordKinds K inner join ZCHotWord W on K.ID=W.KindID where K.SiteID=?",
                siteID);
        // The count uses the same join as the select, so the number of pages matches the rows the
        // select returns.
        int hotWordTotal = new Q("select count(1) from ZCHotWordKinds K inner join ZCHotWord W on K.ID=W.KindID where K.SiteID=?",
                siteID).executeInt();
        for (int i = 0; i * 500 < hotWordTotal; i++) {
            DataTable dt = qbHotWord.fetch(500, i);
            CoreDataUserBL.writeToBraf(dt, ZCHotWord.class, braf);
        }

        Q qbBadWord = new Q("select * from ZCBadWord where SiteID=?", siteID);
        int badWordTotal = new Q("select count(1) from ZCBadWord where SiteID=?", siteID).executeInt();
        for (int i = 0; i * 500 < badWordTotal; i++) {
            DataTable dt = qbBadWord.fetch(500, i);
            CoreDataUserBL.writeToBraf(dt, ZCBadWord.class, braf);
        }

        Q qbSourceWord = new Q("select * from ZCSourceWord where SiteID=?", siteID);
        int sourceWordTotal = new Q("select count(1) from ZCSourceWord where SiteID=?", siteID).executeInt();
        for (int i = 0; i * 500 < sourceWordTotal; i++) {
            DataTable dt = qbSourceWord.fetch(500, i);
            CoreDataUserBL.writeToBraf(dt, ZCSourceWord.class, braf);
        }

        // Relations are chosen by their source word's SiteID and written after ZCSourceWord, which
        // keeps the source words ahead of the rows that refer to them.
        Q qbSourceWordRela = new Q("select R.* from ZCSourceWord W inner join ZCContentSourceWordRela R on W.ID=R.SourceWordID where W.SiteID=?",
                siteID);
        int sourceWordRelaTotal = new Q("select count(1) from ZCSourceWord W inner join ZCContentSourceWordRela R on W.ID=R.SourceWordID where W.SiteID=?",
                siteID).executeInt();
        for (int i = 0; i * 500 < sourceWordRelaTotal; i++) {
            DataTable dt = qbSourceWordRela.fetch(500, i);
            CoreDataUserBL.writeToBraf(dt, ZCContentSourceWordRela.class, braf);
        }

        Q qbWrongWord = new Q("select * from ZCWrongWord where SiteID=?", siteID);
        int wrongWordTotal = new Q("select count(1) from ZCWrongWord where SiteID=?", siteID).executeInt();
        for (int i = 0; i * 500 < wrongWordTotal; i++) {
            DataTable dt = qbWrongWord.fetch(500, i);
            CoreDataUserBL.writeToBraf(dt, ZCWrongWord.class, braf);
        }
    }

}
