/*
 * Maintains the hot words of the current site: a paged, filterable grid, loading one word into a
 * form, and adding, editing and deleting words. Words are trimmed and must be unique within a
 * site. Each successful write is followed by a WordCache update. Edit passes the old word so the
 * entry can follow a rename, and delete passes true as the last argument.
 */
package com.fenvoza.wordmanage.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.platform.util.PlatformUtil;
import com.fenvoza.schema.ZCHotWord;
import com.fenvoza.wordmanage.util.WordCache;

import java.util.Date;

@Alias("HotWord")
public class HotWordUI extends UIFacade {
   @Priv("WordManage")
   public void dg1DataBind(DataGridAction dga) {
      String word = this.$V("Word");
      long kindID = this.$L("KindID");
      Q qb = new Q("select ID,HotWord,KindID,LinkURL,LinkAlt,LinkTarget,addTime from ZCHotWord where SiteID=? ", new Object[] {
         SiteBL.getCurrentSite() });
      if (StringUtil.isNotEmpty(word)) {
         qb.append(" and HotWord like ?", new Object[] {"%" + word.trim() + "%" });
      }
      // A KindID of 0 means the list is not filtered by category.
      if (kindID != 0L) {
         qb.append(" and KindID=? ", new Object[] {kindID });
      }
      // A sort chosen in the grid takes priority. Otherwise the time parameter sorts newest first,
      // and the default is alphabetical by word.
      if (StringUtil.isNotEmpty(dga.getSortString()))
         qb.append(dga.getSortString());
      else if (StringUtil.isNotEmpty(dga.getParam("time")))
         qb.append(" order by addtime desc");
      else {
         qb.append(" order by HotWord asc");
      }

      DataTable dt = qb.fetch(dga.getPageSize(), dga.getPageIndex());
      // LinkTarget codes and KindID values are replaced by display text. The category map is built
      // from every ZCHotWordKinds row with no site filter, so any stored category ID gets a name.
      dt.decodeColumn("LinkTarget", PlatformUtil.getCodeMap("HotWordLinkOpenType"));
      Q q = new Q("select ID,Kinds from ZCHotWordKinds");
      DataTable kinds = q.executeDataTable();
      dt.decodeColumn("KindID", kinds.toMapx("ID", "Kinds"));
      // The total comes from the same filtered query as the page, so the count matches the filter.
      dga.setTotal(qb);
      dga.bindData(dt);
   }

   @Priv("WordManage")
   public void init() {
      // An ID of 0 leaves the form empty, and so does an ID with no matching row.
      long id = this.$L("ID");
      if (id == 0L) {
         return;
      }
      ZCHotWord schema = new ZCHotWord();
      schema.setID(id);
      if (!schema.fill()) {
         return;
      }
      Response.putAll(schema.toMapx());
   }

   @Priv("WordManage.Hot")
   public void add() {
      String hotWord = this.$V("HotWord");
      long kindID = this.$L("KindID");
      if (StringUtil.isNull(hotWord)) {
         fail(Lang.get("Wordmanage.HotWordUI.add.CheckEmpty"));
         return;
      }
      // Uniqueness is checked on the trimmed word and only within the current site.
      int count = new Q("select count(*) from ZCHotWord where siteid =? and HotWord=?", new Object[] {
         SiteBL.getCurrentSite(), hotWord.trim() }).executeInt();
      if (count > 0) {
         fail(Lang.get("Wordmanage.HotWordUI.add.WordExists"));
         return;
      }
      ZCHotWord schema = new ZCHotWord();
      schema.setValue(Request);
      schema.setHotWord(hotWord.trim());
      // With a KindID of 0, the field keeps whatever setValue copied from the request.
      if (kindID != 0L) {
         schema.setKindID(kindID);
      }
      schema.setID(NoUtil.getMaxID("HotWordID"));
      schema.setAddTime(new Date());
      schema.setAddUser(User.getUserName());
      schema.setSiteID(SiteBL.getCurrentSite());
      if (schema.insert()) {
         // The cache is updated only after the insert succeeds, with null standing for no previous
         // word.
         WordCache.updateHotWordCache(SiteBL.getCurrentSite(), null, schema, false);
         success(Lang.get("Wordmanage.BadWordUI.add.AddSuccess"));
      } else {
         fail(Lang.get("Wordmanage.BadWordUI.add.AddFailed"));
      }
   }

   @Priv("WordManage.Hot")
   public void edit() {
      long id = this.$L("ID");
      if (id == 0L) {
         fail(Lang.get("Wordmanage.HotWordUI.edit.EditSelectError"));
         return;
      }
      ZCHotWord schema = new ZCHotWord();
      schema.setID(id);
      if (!schema.fill()) {
         fail(Lang.get("Wordmanage.HotWordUI.edit.EditSelectError"));
         return;
      }
      String hotWord = this.$V("HotWord");
      // The duplicate check runs only when the trimmed word has changed, so saving a word
      // unchanged passes.
      if (!schema.getHotWord().equals(hotWord.trim())) {
         int count = new Q("select count(*) from ZCHotWord where siteid =? and HotWord=?", new Object[] {
            SiteBL.getCurrentSite(), hotWord.trim() }).executeInt();
         if (count > 0) {
            fail(Lang.get("Wordmanage.HotWordUI.add.WordExists"));
            return;
         }
      }
      // The old word is read before setValue(Request) overwrites the record, so the cache can
      // replace the entry stored under the previous word.
      String oldWord = schema.getHotWord();
      schema.setValue(Request);
      schema.setHotWord(hotWord.trim());
      schema.setModifyTime(new Date());
      schema.setModifyUser(User.getUserName());
      if (schema.update()) {
         WordCache.updateHotWordCache(SiteBL.getCurrentSite(), oldWord, schema, false);
         success(Lang.get("Wordmanage.BadWordUI.edit.EditSuccess"));
      } else {
         fail(Lang.get("Wordmanage.BadWordUI.edit.EditFailure"));
      }
   }

   @Priv("WordManage.Hot")
   public void del() {
      String ids = this.$V("IDs");
      if (!StringUtil.checkID(ids)) {
         fail(Lang.get("Wordmanage.BadWordUI.del.DelSelectError"));
         return;
      }
      ZCHotWord hotWord = new ZCHotWord();
      // The rows are read before deletion, so their words are still available for the cache update
      // afterwards.
      DAOSet<ZCHotWord> set = hotWord.query(new Q().where().in("id", ids));
      if (set.deleteAndBackup()) {
         for (ZCHotWord schema : set) {
            // The cache is keyed by the current site, not by each row's own SiteID.
            WordCache.updateHotWordCache(SiteBL.getCurrentSite(), null, schema, true);
         }
         success(Lang.get("Wordmanage.BadWordUI.del.DelSuccess"));
      } else {
         fail(Lang.get("Wordmanage.BadWordUI.del.DelFailure"));
      }
   }
}
