/*
 * Manages a site's tag words. Each word is unique per site and content type, so the same word may
 * exist under several content types. The list can also filter by exact content type and decodes
 * the ContentType column through ContentTypeService before binding. Add, edit and delete keep
 * "WordManageCache" in step under the key "TAGWORD_" plus site ID, "_" and content type, and write
 * to the cache only after the database write succeeds.
 */
package com.fenvoza.wordmanage.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.service.ContentTypeService;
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
import com.fenvoza.schema.ZCTagWord;
import com.fenvoza.wordmanage.bl.WordManageBL;
import com.fenvoza.wordmanage.util.WordCache;

import java.util.Date;

@Alias("TagWord")
public class TagWordUI extends UIFacade{

	@Priv("WordManage")
	public void dg1DataBind(DataGridAction dga) {
		String word = dga.getParam("Word");
		String contentType = dga.getParam("ContentType");
		Q qb = new Q("select * from ZCTagWord where SiteID=? ", new Object[] { SiteBL.getCurrentSite() });
		if(StringUtil.isNotEmpty(word)){
			qb.append(" and TagWord like ? ", new Object[] {"%"+ word.trim() +"%"});}
		if(StringUtil.isNotNull(contentType)){
			// The content type filter is an exact match, and newest IDs sort first.
			qb.append(" and ContentType =? ", new Object[] {contentType});}qb.append(" order by ID desc");
		DataTable dt = qb.fetch(dga.getPageSize(), dga.getPageIndex());
		// Decoding runs after the fetch, so only the rows of the current page are converted.
		ContentTypeService.decode(dt, "ContentType");
		dga.setTotal(qb);dga.bindData(dt);
	}
	@Priv("WordManage")
	public void init(){
		long id = $L("ID");if(id==0)return;
		ZCTagWord schema = new ZCTagWord();schema.setID(id);
		if(schema.fill()==false){
			return;
		}
		Response.putAll(schema.toMapx());
	}
	@Priv("WordManage.Tag")
	public void add(){
		String tagWord = $V("TagWord");
		if(StringUtil.isNull(tagWord)){
			fail(Lang.get("Wordmanage.TagWordUI.add.WordEmpty"));
			return;			
		}
		String[] wordsStr = tagWord.replaceAll("，",",").split(",");
		if(wordsStr.length > 0){
			Transaction tr = new Transaction();int sum = 0;
			Mapx<String, Object> addmap=new Mapx<String,Object>();
			// One content type applies to the whole batch, and it is used in both the duplicate
			// query and the cache key.
			String contentType = $V("ContentType");
			for (String element : wordsStr) {
				int count = new Q("select count(*) from ZCTagWord where siteid=? and TagWord=? And ContentType=?",
						new Object[] { SiteBL.getCurrentSite(), element.trim(), contentType }).executeInt();sum =sum+count;
				// The in-request dedup map is keyed on the word alone, which is enough because
				// every word in the batch shares one content type.
				if (count <= 0 && !addmap.containsKey(element.trim())) {
					ZCTagWord schema = new ZCTagWord();schema.setValue(Request);
					schema.setTagWord(element.trim());schema.setID(NoUtil.getMaxID("TagWordID"));
					schema.setAddTime(new Date());schema.setAddUser(User.getUserName());
					schema.setSiteID(SiteBL.getCurrentSite());
					// Unlike source words, FirstLetters here is stored exactly as the spelling
					// helper returns it, without uppercasing.
					schema.setFirstLetters(StringUtil.getChineseCapitalizedSpelling(schema.getTagWord()));
					addmap.put(schema.getTagWord(), schema);tr.insert(schema);
				}
			}
			// Fails only when every submitted word already exists for this content type; a partly
			// new batch inserts the new words and reports success.
			if(sum == wordsStr.length){
				fail(Lang.get("Wordmanage.TagWordUI.add.TagWordExists"));return;
			}if (tr.commit()) {
				if(addmap !=null && addmap.size()>0){
					for (String key :addmap.keySet()){
						// For example, site 5 and content type "T" give the cache key
						// "TAGWORD_5_T", with one entry per newly added word.
						CacheManager.set("WordManageCache", "TAGWORD_"+SiteBL.getCurrentSite()+"_"+contentType, key, addmap.get(key));}}
				success(Lang.get("Wordmanage.BadWordUI.add.AddSuccess"));
			} else {
				fail(Lang.get("Wordmanage.BadWordUI.add.AddFailed"));
			}
		}
	}
	@Priv("WordManage.Tag")
	public void edit(){
		long id = $L("ID");
		if (id == 0) {fail(Lang.get("Wordmanage.TagWordUI.edit.EditSelectError"));
			return;
		}
		ZCTagWord schema = new ZCTagWord();schema.setID(id);
		if (schema.fill() == false) {fail(Lang.get("Wordmanage.TagWordUI.edit.EditSelectError"));
			return;
		}String tagWord = $V("TagWord");
		// Because uniqueness is per word and content type pair, the check also runs when only the
		// type changes. Moving "x" to a type that already has "x" fails.
		if(!schema.getTagWord().equals(tagWord.trim()) || !schema.getContentType().equals($V("ContentType"))){
			int count = new Q("select count(*) from ZCTagWord where siteid =? and TagWord=? And ContentType=?", 
					new Object[] { SiteBL.getCurrentSite(), tagWord.trim(),$V("ContentType") }).executeInt();
			if(count >0){
				fail(Lang.get("Wordmanage.TagWordUI.add.TagWordExists"));return;
			}
		}String oldWord = schema.getTagWord();
		String oldContenttype = schema.getContentType();schema.setValue(Request);
		schema.setTagWord(tagWord.trim());schema.setFirstLetters(StringUtil.getChineseCapitalizedSpelling(schema.getTagWord()));
		schema.setModifyTime(new Date());schema.setModifyUser(User.getUserName());
		if(schema.update()){
			//调用接口更新缓存
			WordCache.delTagWordCache(schema.getSiteID(), oldContenttype, oldWord);
			// The new entry is looked up under the row's content type after the update, which may
			// differ from the old one.
			WordCache.getWordCache("TAGWORD_"+schema.getSiteID()+"_"+schema.getContentType(), schema.getTagWord());
			success(Lang.get("Wordmanage.BadWordUI.edit.EditSuccess"));
		}else{
			fail(Lang.get("Wordmanage.BadWordUI.edit.EditFailure"));
		}
	}
	@Priv("WordManage.Tag")
	public void del(){
		String ids = $V("IDs");if (!StringUtil.checkID(ids)) {
			fail(Lang.get("Wordmanage.TagWordUI.del.DelSelectError"));
			return;
		}ZCTagWord wordSchema = new ZCTagWord();
		DAOSet<ZCTagWord> set = wordSchema.query(new Q().where().in("id", ids, Long.class));
		if(set.deleteAndBackup()){
			//调用接口删除缓存
			for (ZCTagWord schema : set) {
				// Each deleted row's own content type picks the cache group to clear, so a batch
				// can span several types.
				WordCache.delTagWordCache(schema.getSiteID(), schema.getContentType(), schema.getTagWord());
			}success(Lang.get("Wordmanage.BadWordUI.del.DelSuccess"));
		}else{
			fail(Lang.get("Wordmanage.BadWordUI.del.DelFailure"));
		}
	}
	//获取所有已经添加的标签词
	@Priv
	public void initTagList(){
		String contentType = $V("ContentType");
		// Only tag words of the requested content type in the current site are listed.
		String allTags = WordManageBL.getTagList(contentType, SiteBL.getCurrentSite());
		$S("AllNames", allTags);
	}
}
