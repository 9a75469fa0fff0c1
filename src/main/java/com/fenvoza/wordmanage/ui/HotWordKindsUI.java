/*
 * Manages a site's hot-word categories (ZCHotWordKinds rows) and the article catalogs each
 * category applies to. getDataBind pages the category list, add and edit create and rename
 * categories with a per-site uniqueness check on the trimmed name, and init loads one category
 * into a form. The link to catalogs is not a table: each catalog keeps a comma-separated list of
 * category IDs in its HotWordCatagory config property. bindEditorTree reads that property to
 * pre-check tree nodes, and save rewrites it. delKindsAndHotWord removes categories and their hot
 * words in one transaction and drops cached words only after the commit.
 */
package com.fenvoza.wordmanage.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.util.CatalogTree;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.ContentCoreCache;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.ui.control.TreeAction;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCHotWord;
import com.fenvoza.schema.ZCHotWordKinds;
import com.fenvoza.wordmanage.util.WordCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Alias("HotWordKinds")
public class HotWordKindsUI extends UIFacade {
   @Priv("WordManage")
   public void getDataBind(DataGridAction dga) {
      // A nonzero SiteID request value overrides the current site, so a missing parameter falls
      // back to the current site.
      long siteID = SiteBL.getCurrentSite();
      if (this.$L("SiteID") != 0L) {
         siteID = this.$L("SiteID");
      }
      Q q = new Q("select ID,Kinds,SiteID from ZCHotWordKinds where SiteID=?", new Object[]{siteID});
      String category = dga.getParam("Category");
      // The category filter is a substring match: the % wrapping is added here and the value is
      // still passed as a bound parameter.
      if (StringUtil.isNotNull(category)) {
         q.append(" and Kinds like ?", new Object[] {"%" + category + "%" });
      }
      q.append(" order by ID desc");
      // setTotal gets the same filtered query that is then fetched one page at a time, so the
      // grid's count agrees with its rows.
      dga.setTotal(q);

      DataTable dt = q.fetch(dga.getPageSize(), dga.getPageIndex());
      dga.bindData(dt);
   }

   /**
    * Builds the article catalog tree for one site and marks the catalogs already linked to the
    * category given by KindID.
    */
   @Priv("WordManage")
   public void bindEditorTree(TreeAction ta) {
      CatalogTree ct = new CatalogTree();
      ct.setParentID(this.$L("ParentID"));
      ct.setContentType("Article");
      ct.setType("Default");
      String kindID = Request.getString("KindID");
      long siteID = this.$L("SiteID");
      // A SiteID of 0 or an absent SiteID means the current site is used.
      if (ObjectUtil.empty(siteID)) {
         ct.setSiteID(SiteBL.getCurrentSite());
      } else {
         ct.setSiteID(siteID);
      }
      DataTable dt = ct.loadTreeTable(false);
      // Every row starts unchecked, and the loop below sets Checked on each catalog whose property
      // lists KindID.
      dt.insertColumn("Checked", "false");
      for (DataRow dr : dt) {
         // The property holds category IDs as text, e.g. "3,7". With KindID "7" the inner loop
         // finds a match and checks the row. The comparison is exact string equality, so an entry
         // with spaces around it would not match.
         String kind = CatalogUtil.getProperty(dr.getLong("ID"), "HotWordCatagory", false);
         if (StringUtil.isNotNull(kind)) {
            String[] kinds = kind.split(",");
            for (String item : kinds) {
               if (item.equals(kindID)) {
                  dr.set("Checked", true);
               }
            }
         }
      }
      // The root is labelled with the name of the site actually used above.
      ta.setRootText(SiteUtil.getDAO(ct.getSiteID()).getName());
      ta.bindData(dt);
   }

   /**
    * Rewrites the HotWordCatagory property of each Article/Default catalog of the current site, so
    * that category KindID ends up on exactly the catalogs listed in CatalogIDs. Unlisted catalogs
    * lose the ID and listed ones gain it.
    */
   @Priv("WordManage.Hot")
   public void save() {
      String catalogIDs = this.$V("CatalogIDs");
      String kindID = this.$V("KindID");
      // CatalogIDs may arrive as a JSON-style array. For example, ["12","15"] loses its brackets
      // here and its quotes in the next step, which gives 12,15.
      if (StringUtil.isNotEmpty(catalogIDs) && catalogIDs.startsWith("[")) {
         catalogIDs = catalogIDs.substring(1);
      }
      if (StringUtil.isNotEmpty(catalogIDs) && catalogIDs.endsWith("]")) {
         catalogIDs = catalogIDs.substring(0, catalogIDs.lastIndexOf("]"));
      }
      if (StringUtil.isNotEmpty(catalogIDs)) {
         catalogIDs = catalogIDs.replace("\"", "");
      }
      // Each entry must parse as a long, because Long.parseLong compares it with the catalog ID
      // below.
      String[] ids = StringUtil.splitEx(catalogIDs, ",");
      DAOSet<ZCCatalog> catalogs = new ZCCatalog().query(new Q("where SiteID=? and ContentType = ? and Type=?", new Object[]{
         SiteBL.getCurrentSite(), "Article", "Default" }));
      for (ZCCatalog catalog : catalogs) {
         Mapx<String, String> map = PropertyUtil.parse(catalog.getConfigProps());
         String kind = map.getString("HotWordCatagory");
         if (StringUtil.isNotNull(kind)) {
            List<String> list = new ArrayList<String>();
            String[] kinds = kind.split(",");
            // Every entry equal to KindID is dropped, then re-added if the catalog is selected.
            // Example: "3,7,9" with KindID 7 gives [3,9], or [3,9,7] for a listed catalog.
            for (int i = 0; i < kinds.length; i++) {
               list.add(kinds[i]);
               if (kinds[i].equals(kindID)) {
                  list.remove(list.size() - 1);
               }
            }
            if (StringUtil.isNotEmpty(catalogIDs)) {
               for (String id : ids) {
                  if (Long.parseLong(id) == catalog.getID()) {
                     list.add(kindID);
                  }
               }
            }
            // List.toString gives "[3, 9, 7]". Removing the spaces and brackets yields the stored
            // form "3,9,7", and an emptied list yields "".
            String listStr = list.toString();
            if (StringUtil.isNotEmpty(listStr)) {
               listStr = listStr.replaceAll(" ", "");
            }
            if (StringUtil.isNotEmpty(listStr) && listStr.startsWith("[")) {
               listStr = listStr.substring(1);
            }
            if (StringUtil.isNotEmpty(listStr) && listStr.endsWith("]")) {
               listStr = listStr.substring(0, listStr.lastIndexOf("]"));
            }
            map.put("HotWordCatagory", listStr);
            catalog.setConfigProps(PropertyUtil.toString(map));
            // The catalog is updated even if its list did not change. All updates stay in the
            // shared transaction until the commit below.
            Current.getTransaction().update(catalog);
         } else {
            // A catalog that has no property yet is written only if it is selected, and then it
            // holds just KindID.
            if (StringUtil.isNotEmpty(catalogIDs)) {
               for (String id : ids) {
                  if (catalog.getID() == Long.parseLong(id)) {
                     map.put("HotWordCatagory", kindID);
                     catalog.setConfigProps(PropertyUtil.toString(map));
                     Current.getTransaction().update(catalog);
                  }
               }
            }
         }
      }
      // Cache entries for all queried catalogs are removed only after a successful commit, so
      // later reads load the new property values.
      if (Current.getTransaction().commit()) {
         success(Lang.get("Common.SaveSuccess"));
         for (ZCCatalog zcCatalog : catalogs) {
            ContentCoreCache.removeCatalog(zcCatalog);
         }
      } else {
         fail(Lang.get("Common.SaveFailed"));
      }
   }

   @Priv("WordManage")
   public void init() {
      // An ID of 0 leaves the form empty, and so does an ID with no matching row.
      long id = this.$L("ID");
      if (id == 0L) {
         return;
      }
      ZCHotWordKinds schema = new ZCHotWordKinds();
      schema.setID(id);
      if (!schema.fill()) {
         return;
      }
      Response.putAll(schema.toMapx());
   }

   @Priv("WordManage.Hot")
   public void add() {
      String kinds = this.$V("Kinds");
      if (StringUtil.isNull(kinds)) {
         fail(Lang.get("Wordmanage.HotWordKindsUI.add.CheckEmpty"));
         return;
      }
      // Names are compared after trimming and only within the current site, so the same name may
      // exist on other sites.
      int count = new Q("select count(*) from ZCHotWordKinds where siteid=? and Kinds=?", new Object[]{SiteBL.getCurrentSite(),
         kinds.trim() }).executeInt();
      if (count > 0) {
         fail(Lang.get("Wordmanage.HotWordKindsUI.add.WordExists"));
         return;
      }
      ZCHotWordKinds schema = new ZCHotWordKinds();
      // Request values are copied first, and then Kinds, ID, times, user and SiteID are set
      // afterwards, so request fields cannot override them.
      schema.setValue(Request);
      schema.setKinds(kinds.trim());
      schema.setID(NoUtil.getMaxID("HotWordKindsID"));
      schema.setAddTime(new Date());
      schema.setAddUser(User.getUserName());
      schema.setSiteID(SiteBL.getCurrentSite());
      if (schema.insert()) {
         success(Lang.get("Wordmanage.BadWordUI.add.AddSuccess"));
      } else {
         fail(Lang.get("Wordmanage.BadWordUI.add.AddFailed"));
      }
   }

   @Priv("WordManage.Hot")
   public void edit() {
      long id = this.$L("ID");
      if (id == 0L) {
         fail(Lang.get("Wordmanage.HotWordKindsUI.edit.EditSelectError"));
         return;
      }
      ZCHotWordKinds schema = new ZCHotWordKinds();
      schema.setID(id);
      if (!schema.fill()) {
         fail(Lang.get("Wordmanage.HotWordKindsUI.edit.EditSelectError"));
         return;
      }
      String kinds = this.$V("Kinds");
      // The duplicate check runs only when the trimmed name has changed, so saving a category
      // under its own name passes.
      if (!schema.getKinds().equals(kinds.trim())) {
         int count = new Q("select count(*) from ZCHotWordKinds where siteid=? and Kinds=?", new Object[]{
            SiteBL.getCurrentSite(), kinds.trim() }).executeInt();
         if (count > 0) {
            fail(Lang.get("Wordmanage.HotWordKindsUI.add.WordExists"));
            return;
         }
      }
      schema.setValue(Request);
      schema.setKinds(kinds.trim());
      schema.setModifyTime(new Date());
      schema.setModifyUser(User.getUserName());
      if (schema.update()) {
         success(Lang.get("Wordmanage.BadWordUI.edit.EditSuccess"));
      } else {
         fail(Lang.get("Wordmanage.BadWordUI.edit.EditFailure"));
      }
   }

   @Priv("WordManage.Hot")
   public void delKindsAndHotWord() {
      String ids = this.$V("IDs");
      if (!StringUtil.checkID(ids)) {
         fail(Lang.get("Wordmanage.BadWordUI.del.DelSelectError"));
         return;
      }
      ZCHotWord hotWord = new ZCHotWord();
      // Hot words of the chosen categories are deleted before the categories themselves. Both
      // deletions keep a backup and share one transaction, so they commit together.
      DAOSet<ZCHotWord> set = hotWord.query(new Q().where().in("KindID", ids, Long.class));
      Transaction tran = Current.getTransaction();
      tran.deleteAndBackup(set);
      ZCHotWordKinds kinds = new ZCHotWordKinds();
      DAOSet<ZCHotWordKinds> kindSet = kinds.query(new Q().where().in("ID", ids));
      tran.deleteAndBackup(kindSet);
      if (tran.commit()) {
         // WordCache entries are removed only after the commit succeeds. The set still holds the
         // rows read before deletion, which supplies the site and word for each entry.
         for (ZCHotWord schema : set) {
            WordCache.delHotWordCache(schema.getSiteID(), schema.getHotWord());
         }
         success(Lang.get("Wordmanage.BadWordUI.del.DelSuccess"));
      } else {
         fail(Lang.get("Wordmanage.BadWordUI.del.DelFailure"));
      }
   }

   @Priv
   public DataTable selectCatagory() {
      Q q = new Q("select ID,Kinds from ZCHotWordKinds where SiteID=?", new Object[]{SiteBL.getCurrentSite()});
      q.append(" order by ID desc");
      return q.executeDataTable();
   }

   @Priv
   public DataTable selectCatagoryBySite() {
      // The ID parameter carries a site ID here. When it is 0, the method returns null instead of
      // a table.
      long siteID = this.$L("ID");
      if (siteID == 0L) {
         return null;
      }
      Q q = new Q("select ID,Kinds from ZCHotWordKinds where SiteID=?", new Object[]{siteID});
      q.append(" order by ID desc");
      return q.executeDataTable();
   }
}
