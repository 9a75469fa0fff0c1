/*
 * Keeps per-site word lookups in a framework cache and fills it lazily. Each type string is a
 * prefix plus a site ID, with a content type added for tag words. When a whole type is missing,
 * onTypeNotFound loads a bounded map for that site from WordManageBL. When one key is missing,
 * onKeyNotFound queries the matching schema table and stores the first row found. Hot words are
 * stored as ready-made HTML anchor strings and the other kinds as row objects, so getHotWordCache
 * and getWordCache must be called with the matching type.
 */
package com.fenvoza.wordmanage.util;

import com.fenvoza.framework.cache.CacheDataProvider;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.CacheMapx;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCBadWord;
import com.fenvoza.schema.ZCHotWord;
import com.fenvoza.schema.ZCSourceWord;
import com.fenvoza.schema.ZCTagWord;
import com.fenvoza.wordmanage.bl.WordManageBL;

/**
 * 缓存类
 */
public class WordCache extends CacheDataProvider {

	/**
	 * 缓存数量
	 */
	private static final int CACHESIZE = 10000;
	/**
	 * 缓存ProviderID
	 */
	public final static String ProviderID = "WordManageCache";

	/**
	 * Type strings are built as prefix + siteID, plus "_" + contentType for tag words; for example
	 * "TAGWORD_5_Article" splits into ["TAGWORD", "5", "Article"].
	 */
	public final static String BADWORDPREFIX = "BADWORD_";
	public final static String HOTWORDPREFIX = "HOTWORD_";
	public final static String TAGWORDPREFIX = "TAGWORD_";
	public final static String SOURCEWORDPREFIX = "SOURCEWORD_";

	public String getExtendItemID() {
		return ProviderID;
	}

	public void onTypeNotFound(String type) {
		if (StringUtil.isNull(type)) {
			return;
		}
		// The site ID is the second "_" segment and stays 0 when there is none; a non-numeric
		// segment makes parseLong throw NumberFormatException.
		String[] ts = type.split("_");
		long siteID = 0;
		if (ts.length > 1) {
			siteID = Long.parseLong(ts[1]);
		}
		if (type.startsWith(HOTWORDPREFIX)) {

			CacheManager.setMapx(ProviderID, type, WordManageBL.getHotwordCacheMapx(siteID, CACHESIZE));
		} else if (type.startsWith(BADWORDPREFIX)) {
			CacheManager.setMapx(ProviderID, type, WordManageBL.getBadwordCacheMapx(siteID, CACHESIZE));
		} else if (type.startsWith(TAGWORDPREFIX)) {
			// Tag-word types need a third segment for the content type, or this index throws
			// ArrayIndexOutOfBoundsException.
			String contentType = ts[2];

			CacheManager.setMapx(ProviderID, type, WordManageBL.getTagwordCacheMapx(siteID, contentType, CACHESIZE));

		} else if (type.startsWith(SOURCEWORDPREFIX)) {

			CacheManager.setMapx(ProviderID, type, WordManageBL.getSourcewordCacheMapx(siteID, CACHESIZE));

		} else {

			// A type with an unknown prefix still gets an empty map bounded by CACHESIZE.
			CacheManager.setMapx(ProviderID, type, new CacheMapx(CACHESIZE));

		}

	}

	public void onKeyNotFound(String type, String key) {
		if (StringUtil.isNull(type)) {
			return;
		}
		// Unlike onTypeNotFound, a non-digit segment falls back to site 0 here, but a type without
		// any "_" throws on index 1.
		long siteID = StringUtil.isDigit(type.split("_")[1]) ? Long.parseLong(type.split("_")[1]) : 0;
		if (type.startsWith(HOTWORDPREFIX)) {
			ZCHotWord schema = new ZCHotWord();
			schema.setSiteID(siteID);
			schema.setHotWord(key);
			DAOSet<ZCHotWord> set = schema.query();
			if (set != null && set.size() > 0) {
				schema = set.get(0);
				StringBuilder replaceWord = new StringBuilder();
				// The anchor uses the row's link URL, target and alt text, and the hot word itself
				// as the link text.
				replaceWord.append("<a href=\"").append(schema.getLinkUrl()).append("\"").append(" target=\"")
						.append(schema.getLinkTarget()).append("\" title=\"").append(schema.getLinkAlt())
						.append("\" class=\"hotLink\" >").append(schema.getHotWord()).append("</a>");
				CacheManager.set(ProviderID, type, schema.getHotWord(), replaceWord.toString());
			}
		} else if (type.startsWith(BADWORDPREFIX)) {
			ZCBadWord schema = new ZCBadWord();
			schema.setSiteID(siteID);
			schema.setWord(key);
			DAOSet<ZCBadWord> set = schema.query();
			if (set != null && set.size() > 0) {
				// The key comes from the probe schema, which is the requested key, and the value
				// is the loaded row. When no row matches, nothing is cached, so the next lookup of
				// the same key queries again.
				CacheManager.set(ProviderID, type, schema.getWord(), set.get(0));
			}
		} else if (type.startsWith(TAGWORDPREFIX)) {
			String contentType = type.split("_")[2];
			ZCTagWord schema = new ZCTagWord();
			schema.setSiteID(siteID);
			schema.setContentType(contentType);
			schema.setTagWord(key);
			DAOSet<ZCTagWord> set = schema.query();
			if (set != null && set.size() > 0) {
				CacheManager.set(ProviderID, type, schema.getTagWord(), set.get(0));
			}
		} else if (type.startsWith(SOURCEWORDPREFIX)) {
			ZCSourceWord schema = new ZCSourceWord();
			schema.setSiteID(siteID);
			schema.setSourceWord(key);
			DAOSet<ZCSourceWord> set = schema.query();
			if (set != null && set.size() > 0) {
				CacheManager.set(ProviderID, type, schema.getSourceWord(), set.get(0));
			}

		}

	}

	public String getExtendItemName() {

		return "@{Wordmanage.wordCacheManage.Name}";
	}

	public static void delBadWordCache(long siteID, String word) {

		// Non-positive site IDs and empty words are ignored; only the single entry for this word
		// is removed from the type's map.
		if (siteID <= 0 || StringUtil.isNull(word)) {
			return;
		}
		CacheManager.remove(ProviderID, BADWORDPREFIX + siteID, word);
	}

	public static void delHotWordCache(long siteID, String word) {
		if (siteID <= 0 || StringUtil.isNull(word)) {
			return;
		}
		CacheManager.remove(ProviderID, HOTWORDPREFIX + siteID, word);
	}

	public static void delTagWordCache(long siteID, String contenttype, String word) {
		if (siteID <= 0 || StringUtil.isNull(word)) {
			return;
		}
		// The contenttype argument is not checked, so it must equal the segment used when the
		// entry was cached.
		CacheManager.remove(ProviderID, TAGWORDPREFIX + siteID + "_" + contenttype, word);

	}

	public static void delSourceWordCache(long siteID, String word) {
		if (siteID <= 0 || StringUtil.isNull(word)) {
			return;
		}
		CacheManager.remove(ProviderID, SOURCEWORDPREFIX + siteID, word);
	}

	public static DAO<?> getWordCache(String type, String word) {
		return (DAO<?>) CacheManager.get(ProviderID, type, word);
	}

	public static String getHotWordCache(String type, String word) {
		return (String) CacheManager.get(ProviderID, type, word);
	}

	public static void updateHotWordCache(long siteID, String oldkey, ZCHotWord newWord, boolean isDel) {
		// Only site 0 is rejected here, while delHotWordCache also skips negative IDs.
		if (siteID == 0 || ObjectUtil.empty(newWord)) {
			return;
		}

		String type = HOTWORDPREFIX + siteID;
		if (isDel) {
			CacheManager.remove(ProviderID, type, newWord.getHotWord());
		} else {
			// The old key is removed before the new anchor is stored, so a renamed hot word leaves
			// no entry under its previous text.
			delHotWordCache(siteID, oldkey);
			StringBuilder replaceWord = new StringBuilder();
			replaceWord.append("<a href=\"").append(newWord.getLinkUrl()).append("\"").append(" target=\"")
					.append(newWord.getLinkTarget()).append("\" title=\"").append(newWord.getLinkAlt())
					.append("\" class=\"hotLink\" >").append(newWord.getHotWord()).append("</a>");
			CacheManager.set(ProviderID, type, newWord.getHotWord(), replaceWord.toString());
		}

	}

}
