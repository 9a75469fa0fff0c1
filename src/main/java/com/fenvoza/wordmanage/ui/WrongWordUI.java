/*
 * Manages a site's wrong words and their replacements through the same list, load, batch add, edit
 * and delete steps as the other word screens. It keeps no cache entries and no first-letter
 * column. Delete runs through a Transaction with DELETE_AND_BACKUP.
 */
package com.fenvoza.wordmanage.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCWrongWord;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@Alias("WrongWord")
public class WrongWordUI extends UIFacade {
	/**
	 * 绑定网格
	 * @param dga
	 */
	@Priv("WordManage")
	public void dg1DataBind(DataGridAction dga) {
		String word = dga.getParam("Word");
		Q qb = new Q("select ID,Word,ReplaceWord,AddUser,AddTime from ZCWrongWord where SiteID=?",
				new Object[] { SiteBL.getCurrentSite() });
		if(StringUtil.isNotEmpty(word)){
			qb.append(" and word like ?", new Object[] { "%" + word.trim() + "%" });
		}
		// A sort string supplied by the grid is appended as given; otherwise newest IDs come
		// first.
		if(StringUtil.isNotEmpty(dga.getSortString())){
			qb.append(dga.getSortString());
		}else{
			qb.append(" order by ID desc"); 
		}
		dga.setTotal(qb);
		DataTable dt = qb.fetch(dga.getPageSize(), dga.getPageIndex());
		dga.bindData(dt);
	}
	@Priv("WordManage")
	public void init(){
		long id = $L("ID");if(id==0)return;
		ZCWrongWord schema = new ZCWrongWord();schema.setID(id);
		if(schema.fill()==false){
			return;
		}
		Response.putAll(schema.toMapx());
	}
	@Priv("WordManage.Wrong")
	public void add(){
		String word = $V("Word");
		if(StringUtil.isNull(word)){
			// Empty input returns without calling either fail or success.
			return;			
		}
		String[] wordsStr = word.replaceAll("，",",").split(",");
		if(wordsStr.length > 0){
			Transaction tr = new Transaction();
			int sum = 0;
			Set<String> added = new HashSet<String>();
			for (String element : wordsStr) {
				int count = new Q("select count(*) from ZCWrongWord where Word = ? and SiteId=?",
						new Object[] { element.trim(),SiteBL.getCurrentSite() }).executeInt();
				sum = sum + count;
				// HashSet.add returns false for a repeat, so "x,x" with no stored "x" inserts one
				// row.
				if (count <= 0 && added.add(element.trim())) {
					ZCWrongWord wrongWord = new ZCWrongWord();
					wrongWord.setValue(Request);
					wrongWord.setWord(element.trim());
					wrongWord.setID(NoUtil.getMaxID("WrongWordID"));
					wrongWord.setAddTime(new Date());
					wrongWord.setAddUser(User.getUserName());
					wrongWord.setSiteID(SiteBL.getCurrentSite());
					tr.insert(wrongWord);
				}
			}
			// As with the other word types, this fails only if every submitted word exists
			// already; partly new batches insert the new words and report success.
			if (sum == wordsStr.length) {
				fail(Lang
						.get("Wordmanage.WrongWordUI.add.AddExists"));
				return;
			}
			if (tr.commit()) {
				success(Lang.get("Wordmanage.BadWordUI.add.AddSuccess"));
			} else {
				fail(Lang.get("Wordmanage.BadWordUI.add.AddFailed"));
			}
		}

	}
	@Priv("WordManage.Wrong")
	public void edit(){
		long id = $L("ID");
		if (id == 0) {
			fail(Lang
					.get("Wordmanage.WrongWordUI.edit.EditSelectError"));
			return;
		}
		ZCWrongWord schema = new ZCWrongWord();
		schema.setID(id);
		if (schema.fill() == false) {
			fail(Lang
					.get("Wordmanage.WrongWordUI.edit.EditSelectError"));
			return;
		}
		String word = $V("Word");
		// The duplicate check runs only when the word changes, so the row never collides with
		// itself.
		if(!schema.getWord().equals(word.trim())){
			int count = new Q("select count(*) from ZCWrongWord where Word=? and SiteID=?", 
					new Object[] { word.trim(),SiteBL.getCurrentSite() }).executeInt();
			if(count >0){
				fail(Lang.get("Wordmanage.WrongWordUI.add.AddExists"));
				return;
			}
		}
		// Request fields are copied onto the loaded row, then Word is replaced by its trimmed
		// value.
		schema.setValue(Request);
		schema.setWord(word.trim());
		schema.setModifyTime(new Date());
		schema.setModifyUser(User.getUserName());
		if(schema.update()){
			success(Lang.get("Wordmanage.BadWordUI.edit.EditSuccess"));}
		else{
			fail(Lang.get("Wordmanage.BadWordUI.edit.EditFailure"));}
	}
	@Priv("WordManage.Wrong")
	public void del(){
		String ids = $V("IDs");
		if (!StringUtil.checkID(ids)) {
			fail(Lang.get("Wordmanage.BadWordUI.del.DelSelectError"));
			return;
		}Transaction trans = new Transaction();
		ZCWrongWord wrongWord = new ZCWrongWord();
		DAOSet<ZCWrongWord> set = wrongWord.query(new Q().where().in("id", ids, Long.class));
		// The deletion with backup is only queued here and happens when commit runs.
		trans.add(set, Transaction.DELETE_AND_BACKUP);
		if(trans.commit()){
			success(Lang.get("Wordmanage.BadWordUI.del.DelSuccess"));
		}else{
			fail(Lang.get("Wordmanage.BadWordUI.del.DelFailure"));
		}
	}

}
