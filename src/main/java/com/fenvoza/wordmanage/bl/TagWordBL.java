package com.fenvoza.wordmanage.bl;

import com.fenvoza.framework.Member;
import com.fenvoza.framework.User;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCTagWord;

import java.util.Date;

/**
 * 标签词处理类
 */
public class TagWordBL {

	/**
	 * 在标签词表中添加标签词，已有的标签词累加使用次数 标签词以“，”间隔
	 * 
	 * @param tags
	 *            标签词
	 * @param contentType
	 *            内容模型
	 * @param siteID
	 *            站点ID
	 * @param trans
	 * @return void
	 */
	public static void addTag(String tags, String contentType, long siteID,
			Transaction trans) {
		// Missing input or a non-positive siteID returns silently with nothing queued.
		if (StringUtil.isNull(tags) || StringUtil.isNull(contentType)
				|| siteID <= 0) {
			return;
		}
		// 空白和全角逗号统一为半角逗号，合并连续的逗号
		if (StringUtil.isNotEmpty(tags))
			tags = tags.replaceAll("\\s+", ",").replaceAll("，", ",")
					.replaceAll(",+", ",");
		// 去除标签词开头‘，’
		if (tags.startsWith(","))
			tags = tags.substring(1);
		// 去除标签词结尾‘，’
		if (tags.endsWith(","))
			tags = tags.substring(0, tags.length() - 1);
		// After normalization, " a，b  c,," becomes "a,b,c". Input of only "," leaves one empty
		// piece, which is skipped below.
		String[] tagarr = tags.split(",");
		Mapx<String, Object> added = new Mapx<String, Object>();
		for (String tagWord : tagarr) {
			tagWord = tagWord.trim();
			if (tagWord.length() == 0) {
				continue;
			}
			// The cache key includes contentType, so one word is counted separately per content
			// type. The cache is not updated here, so a new word repeated in one call counts on the
			// record that the call added first.
			Object object = added.containsKey(tagWord) ? added.get(tagWord)
					: CacheManager.get(WordManageBL.CACHE, "TAGWORD_" + siteID + "_"
							+ contentType, tagWord.trim());
			ZCTagWord tagWordDAO = new ZCTagWord();
			if (object == null || StringUtil.isNull(object.toString())) {
				tagWordDAO.setID(NoUtil.getMaxID("TagWordID"));
				tagWordDAO.setTagWord(tagWord.trim());
				tagWordDAO.setSiteID(siteID);
				tagWordDAO.setUseCount(1);
				tagWordDAO.setAddTime(new Date());
				// The add user falls back from the back-end user to the member, then to "system".
				String addUser = User.getUserName();
				if (StringUtil.isEmpty(addUser)) {
					addUser = Member.getUserName();
					if (StringUtil.isEmpty(addUser)) {
						addUser = "system";
					}
				}
				tagWordDAO.setAddUser(addUser);
				tagWordDAO.setFirstLetters(StringUtil
						.getChineseCapitalizedSpelling(tagWord.trim()));
				tagWordDAO.setContentType(contentType);
				trans.add(tagWordDAO, Transaction.INSERT);
				added.put(tagWord, tagWordDAO);
			} else {
				tagWordDAO = (ZCTagWord) object;
				tagWordDAO.setUseCount(tagWordDAO.getUseCount() + 1);
				trans.add(tagWordDAO, Transaction.UPDATE);
			}
		}
	}

	/**
	 * 获取从数据表中已有的已设置了标签词的内容的个数(标签词数据生成使用)
	 * 
	 * @param contentTypeID
	 *            内容模型ID
	 * @return int 返回已有内容的总个数
	 */
	public static int getTagContentTotal(String contentTypeID) {
		// Counts every row whose Tag is not null, including empty strings.
		return new Q(
				" select count(*) from ZCContent where Tag is not null and ContentTypeID=?",
				new Object[] { contentTypeID }).executeInt();
	}

	/**
	 * 该接口方法会获得所有的已设置标签词的内容的基本信息(标签词数据生成使用)
	 * 
	 * @param contentTypeID
	 *            contentTypeID 内容模型ID
	 * @param pageSize
	 * @param pageIndex
	 * @return DataTable 返回一个ID,Tag,SiteID三列的结果集
	 */
	public static DataTable getContentData(String contentTypeID, int pageSize,
			int pageIndex) {
		// Uses the same filter as getTagContentTotal, so that count gives the total for this
		// paging.
		return new Q(
				" select ID,Tag,SiteID from ZCContent where Tag is not null and ContentTypeID=?",
				new Object[] { contentTypeID }).fetch(pageSize, pageIndex);
	}

	/**
	 * 根据标签词搜索拥有该标签词的内容
	 * 
	 * @param tagWord
	 *            标签词
	 * @param pageSize
	 * @param pageIndex
	 * @param siteID
	 *            站点ID
	 * @param contentTypeID
	 *            内容模型ID
	 * @return DataTable
	 */
	public static DataTable getDisplayData(String tagWord, int pageSize,
			int pageIndex, long siteID, String contentTypeID) {
		if (StringUtil.isNull(tagWord))
			return new DataTable();
		// This is a substring match, so "ab" also finds content tagged "abc". "%" and "_" in
		// tagWord act as wildcards.
		return new Q(
				" select * from ZCContent where Tag like ? and SiteID=? and ContentTypeID=?",
				new Object[] { "%" + tagWord + "%", siteID, contentTypeID })
				.fetch(pageSize, pageIndex);

	}

	/**
	 * 根据标签搜索拥有该标签词的内容的个数
	 * 
	 * @param tagWord
	 * @param siteID
	 * @param contentTypeID
	 * @return int
	 */
	public static int getDisplayDataTotal(String tagWord, long siteID,
			String contentTypeID) {
		if (StringUtil.isNull(tagWord))
			return 0;
		// Same filter as getDisplayData, so this total matches its pages.
		return new Q(
				" select count(1) from ZCContent where Tag like ?  and siteID=? and ContentTypeID=?",
				new Object[] { "%" + tagWord + "%", siteID, contentTypeID })
				.executeInt();

	}

}
