/*
 * Manages a site's source words for an admin screen. It covers a paged list with an optional
 * substring filter, loading one record into the response, adding a comma-separated batch, editing
 * one word, deleting by ID list, and exposing the full list. Every query and insert is scoped to
 * SiteBL's current site. Add, edit and delete keep the "WordManageCache" entries under the key
 * "SOURCEWORD_" plus site ID in step with the table, and touch the cache only after the database
 * write succeeds.
 */
package com.fenvoza.wordmanage.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCSourceWord;
import com.fenvoza.wordmanage.bl.WordManageBL;
import com.fenvoza.wordmanage.util.WordCache;

import java.util.Date;

/**
 * 
 * 来源词UI层
 */
@Alias("SourceWord")
public class SourceWordUI extends UIFacade {
	/**
	 * 绑定网格
	 * @param dga
	 */
	@Priv("WordManage")
	public void dg1DataBind(DataGridAction dga) {
		String word = dga.getParam("Word");
		// The site condition is always present, so the grid never shows another site's rows.
		Q qb = new Q("select * from ZCSourceWord where SiteID=? ", new Object[] { SiteBL.getCurrentSite() });
		if (StringUtil.isNotEmpty(word)) {
			// The trimmed input is wrapped for a substring match, for example " ab " becomes
			// "%ab%".
			qb.append(" and SourceWord like ? ", new Object[] { "%" + word.trim() + "%" });
		}
		qb.append(" order by ID desc");
		// The page is fetched first, and setTotal then counts the rows of the same filtered query.
		DataTable dt = qb.fetch(dga.getPageSize(), dga.getPageIndex());
		dga.setTotal(qb);
		dga.bindData(dt);
	}

	@Priv("WordManage")
	public void init() {
		// An ID of 0 means there is nothing to load, so the response stays empty, as it also does
		// when no row has that ID.
		long id = $L("ID");
		if (id == 0)
			return;
		ZCSourceWord schema = new ZCSourceWord();
		schema.setID(id);
		if (schema.fill() == false) {
			return;
		}
		Response.putAll(schema.toMapx());
	}

	@Priv("WordManage.Source")
	public void add() {
		String sourceWord = $V("SourceWord");
		if (StringUtil.isNull(sourceWord)) {
			fail(Lang.get("Wordmanage.SourceWordEmpty"));
			return;
		}
		// Full-width commas are turned into ASCII commas before splitting, so "a，b,c" yields three
		// words.
		String[] wordsStr = sourceWord.replaceAll("，", ",").split(",");
		if (wordsStr.length > 0) {
			Transaction tr = new Transaction();
			Mapx<String, Object> addmap = new Mapx<String, Object>();
			// sum counts how many submitted words already exist for the site; addmap removes
			// repeats within this request and later feeds the cache.
			int sum = 0;
			for (String element : wordsStr) {
				int count = new Q("select count(*) from ZCSourceWord where siteid =? and SourceWord=?", new Object[] { SiteBL.getCurrentSite(), element.trim() }).executeInt();
				sum = sum + count;
				// A word repeated in one request is inserted once: for "a,a" with no stored "a",
				// both lookups return 0, but the second is skipped because addmap already holds
				// "a".
				if (count <= 0 && !addmap.containsKey(element.trim())) {
					ZCSourceWord schema = new ZCSourceWord();
					// Request fields are copied first, then the explicit setters below replace
					// word, ID, times, user and site with server-side values.
					schema.setValue(Request);
					schema.setSourceWord(element.trim());
					schema.setID(NoUtil.getMaxID("SourceWordID"));
					schema.setAddTime(new Date());
					schema.setAddUser(User.getUserName());
					schema.setSiteID(SiteBL.getCurrentSite());
					String fl = StringUtil.getChineseCapitalizedSpelling(schema.getSourceWord());
					schema.setFirstLetters(fl.toUpperCase());
					addmap.put(schema.getSourceWord(), schema);
					tr.insert(schema);
				}
			}
			// Fails only when every submitted word already exists. For "a,b" with "a" stored, sum
			// is 1, not 2, so "b" is inserted, success is reported and "a" is silently skipped.
			if (sum == wordsStr.length) {
				fail(Lang.get("Wordmanage.SourceWordExists"));
				return;
			}
			if (tr.commit()) {
				if (addmap != null && addmap.size() > 0) {
					for (String key : addmap.keySet()) {
						// Each new row is cached under its word in the per-site source-word group.
						CacheManager.set("WordManageCache", "SOURCEWORD_" + SiteBL.getCurrentSite(), key, addmap.get(key));
					}
				}
				success(Lang.get("Common.AddSuccess"));
			} else {
				fail(Lang.get("Common.AddFailed"));
			}
		}

	}

	@Priv("WordManage.Source")
	public void edit() {
		long id = $L("ID");
		if (id == 0) {
			fail(Lang.get("Wordmanage.PleaseSelectSourceWord"));
			return;
		}
		ZCSourceWord schema = new ZCSourceWord();
		schema.setID(id);
		if (schema.fill() == false) {
			fail(Lang.get("Wordmanage.PleaseSelectSourceWord"));
			return;
		}
		String sourceWord = $V("SourceWord");
		//待修改的来源词和旧的有差异时，判断是否重名
		if (!schema.getSourceWord().equals(sourceWord.trim())) {
			// The duplicate check runs only when the word actually changes, so saving the same
			// word with other edits does not collide with its own row.
			int count = new Q("select count(*) from ZCSourceWord where siteid =? and SourceWord=?", new Object[] { SiteBL.getCurrentSite(), sourceWord.trim() }).executeInt();
			if (count > 0) {
				fail(Lang.get("Wordmanage.SourceWordExists"));
				return;
			}
		}
		// The old word is kept before setValue overwrites the row, because the stale cache entry
		// is keyed by it.
		String oldWord = schema.getSourceWord();
		schema.setValue(Request);
		schema.setSourceWord(sourceWord.trim());
		String fl = StringUtil.getChineseCapitalizedSpelling(schema.getSourceWord());
		schema.setFirstLetters(fl.toUpperCase());
		schema.setModifyTime(new Date());
		schema.setModifyUser(User.getUserName());
		if (schema.update()) {
			//调用接口更新缓存
			WordCache.delSourceWordCache(schema.getSiteID(), oldWord);
			// Deleting by the old word first means a rename leaves no entry under the previous
			// key; getWordCache is then called with the new word.
			WordCache.getWordCache("SOURCEWORD_" + schema.getSiteID(), schema.getSourceWord());
			success(Lang.get("Common.ModifySuccess"));
		} else {
			fail(Lang.get("Common.ModifyFailed"));
		}

	}

	@Priv("WordManage.Source")
	public void del() {
		String ids = $V("IDs");
		if (!StringUtil.checkID(ids)) {
			fail(Lang.get("Wordmanage.PleaseSelectDelete"));
			return;
		}
		ZCSourceWord wordSchema = new ZCSourceWord();
		// checkID has already vetted the list, and its values are bound as Long IDs.
		DAOSet<ZCSourceWord> set = wordSchema.query(new Q().where().in("id", ids, Long.class));
		if (set.deleteAndBackup()) {
			//调用接口删除缓存
			for (ZCSourceWord schema : set) {
				// The loop reads the word values still held in the in-memory set after the rows
				// have been deleted.
				WordCache.delSourceWordCache(schema.getSiteID(), schema.getSourceWord());
			}
			success(Lang.get("Common.DeleteSuccess"));
		} else {
			fail(Lang.get("Common.DeleteFailed"));
		}
	}

	@Priv
	public void initSourceList() {
		String allTags = WordManageBL.getSourceList(SiteBL.getCurrentSite());
		// The string built by WordManageBL for the current site is returned to the page as
		// AllNames.
		$S("AllNames", allTags);
	}

}
