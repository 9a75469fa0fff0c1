/*
 * Records one content item's use of a source word inside the caller's transaction. The trimmed
 * word is looked up in the site's SOURCEWORD cache. A miss queues a new ZCSourceWord with UseCount
 * 1, and a hit increments the cached record and queues an update. The content's relation row is
 * then pointed at that word, updating an existing row or inserting one. It returns false, queuing
 * nothing, when contentType or sourceWord is missing or either ID is not positive.
 */
package com.fenvoza.wordmanage.bl;

import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCContentSourceWordRela;
import com.fenvoza.schema.ZCSourceWord;

import java.util.Date;

/**
 * 来源词一些操作的逻辑类
 */
public class SourceWordBL {
	/**
	 * 来源词在数据库中的处理<br>
	 * 1、首先通过来源词及相应的SiteID为参数，在来源词缓存中查询出相应的来源词<br>
	 * 2、如果记录存在，则UseCount(使用次数)字段进行累加1，如果不存在，则在ZCSourceWord表中添加新的记录，UseCount（使用次数）字段初始为1<br>
	 * 3、在ZCContentSourceWordRela表中更新或添加来源词与内容ID的关联关系<br>
	 * 
	 * @param sourceWord
	 *            来源词
	 * @param contentID
	 *            内容ID
	 * @param contentType
	 *            内容类型
	 * @param siteID
	 *            所在站点ID
	 * @param addUser
	 *            添加用户
	 * @param trans
	 * @return boolean
	 */
	public static boolean sourceWordDeal(String sourceWord, long contentID,
			String contentType, long siteID, String addUser, Transaction trans) {
		if (StringUtil.isNull(contentType) || StringUtil.isNull(sourceWord)
				|| contentID <= 0 || siteID <= 0)
			return false;
		ZCSourceWord sourceWordDAO = new ZCSourceWord();

		// The lookup and the stored word both use the trimmed text, so " Foo " and "Foo" resolve
		// to the same record.
		Object object = CacheManager.get(WordManageBL.CACHE, "SOURCEWORD_" + siteID,
				sourceWord.trim());
		if (object == null || StringUtil.isNull(object.toString())) {
			sourceWordDAO.setID(NoUtil.getMaxID("SourceWordID"));
			sourceWordDAO.setSourceWord(sourceWord.trim());
			sourceWordDAO.setSiteID(siteID);
			sourceWordDAO.setFirstLetters(StringUtil
					.getChineseCapitalizedSpelling(sourceWord.trim()));
			sourceWordDAO.setUseCount(1);
			sourceWordDAO.setAddTime(new Date());
			sourceWordDAO.setAddUser(addUser);
			trans.add(sourceWordDAO, Transaction.INSERT);
		} else {
			sourceWordDAO = (ZCSourceWord) object;
			// For example, a cached UseCount of 4 becomes 5 and is queued as an UPDATE.
			sourceWordDAO.setUseCount(sourceWordDAO.getUseCount() + 1);
			trans.add(sourceWordDAO, Transaction.UPDATE);
		}
		ZCContentSourceWordRela schema = new ZCContentSourceWordRela();
		schema.setContentID(contentID);
		schema.setContentType(contentType);
		// The relation lookup uses contentID and contentType only, not siteID. When several rows
		// match, only the first is repointed.
		DAOSet<ZCContentSourceWordRela> set = schema.query();
		if (set != null && set.size() > 0) {
			set.get(0).setSourceWordID(sourceWordDAO.getID());
			trans.add(set.get(0), Transaction.UPDATE);
		} else {
			ZCContentSourceWordRela newRela = new ZCContentSourceWordRela();
			newRela.setID(NoUtil.getMaxID("ContentSourceWordID"));
			newRela.setSiteID(siteID);
			newRela.setSourceWordID(sourceWordDAO.getID());
			newRela.setContentType(contentType);
			newRela.setContentID(contentID);
			newRela.setAddUser(addUser);
			newRela.setAddTime(new Date());
			trans.add(newRela, Transaction.INSERT);
		}
		return true;
	}
}
