/*
 * Builds per-site word maps and letter-grouped word lists, and replaces words in HTML text. Each
 * getXxxCacheMapx method runs one query ordered by a rank column and keeps the first maxsize rows.
 * It returns a map from word to record, or to anchor markup for hot words; siteID ≤ 0 gives an
 * empty map. getTagList and getSourceList group words by the first character of FirstLetters into
 * JSON text. contentWordDeal walks tags, entities and text runs so that replacement touches only
 * text outside markup.
 */
package com.fenvoza.wordmanage.bl;

import com.fenvoza.framework.collection.CacheMapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.json.JSONArray;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCBadWord;
import com.fenvoza.schema.ZCHotWord;
import com.fenvoza.schema.ZCSourceWord;
import com.fenvoza.schema.ZCTagWord;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 热词、敏感词、标签词等管理类<br>
 *
 */
public class WordManageBL {
	/**
	 * Cache name shared by the lookups in BadWordBL, SourceWordBL and TagWordBL.
	 */
	public static final String CACHE = "WordManageCache";

	/**
	 * 获得热词的缓存<br>
	 * 
	 * @param siteID
	 *            站点ID
	 * @param maxsize
	 *            最大缓存个数
	 * @return CacheMapx<String,Object>
	 */
	@SuppressWarnings("unchecked")
	public static CacheMapx<String, Object> getHotwordCacheMapx(long siteID,
			int maxsize) {
		if (siteID <= 0) {
			return new CacheMapx<String, Object>();
		}
		Q qb = new Q(
				"select * from ZCHotWord where SiteID=? order by HintCount desc",
				new Object[] { siteID });
		// Only the first maxsize rows are kept, in descending HintCount order.
		DataTable dt = qb.fetch(maxsize, 0);
		CacheMapx<String, Object> cacheMapx = new CacheMapx<String, Object>();
		for (int i = 0; i < dt.getRowCount(); i++) {
			ZCHotWord schema = new ZCHotWord();
			schema.setValue(dt.get(i));
			StringBuilder replaceWord = new StringBuilder();
			replaceWord.append("<a href=\"");
			replaceWord.append(schema.getLinkUrl());
			replaceWord.append("\"");
			replaceWord.append(" target=\"");
			replaceWord.append(schema.getLinkTarget());
			replaceWord.append("\" title=\"");
			replaceWord.append(schema.getLinkAlt());
			replaceWord.append("\" class=\"hotLink\" >");
			replaceWord.append(schema.getHotWord());
			replaceWord.append("</a>");
			// Keyed by the word as stored, as WordCache sets and removes single words; the value is
			// anchor markup around the word.
			cacheMapx.put(schema.getHotWord(),
					replaceWord.toString());
		}
		return cacheMapx;
	}

	/**
	 * 获得敏感词的缓存<br>
	 * Map<word,schema>
	 * 
	 * @param siteID
	 *            站点ID
	 * @param maxsize
	 *            最大缓存个数
	 * @return CacheMapx<String,Object>
	 */
	public static CacheMapx<String, Object> getBadwordCacheMapx(long siteID,
			int maxsize) {
		if (siteID <= 0) {
			return new CacheMapx<String, Object>();
		}
		// Descending TreeLevel means that, when maxsize cuts the list, higher levels are kept.
		Q qb = new Q("select * from ZCBadWord  where SiteId=? order by TreeLevel desc", new Object[] { siteID });
		DataTable dt = qb.fetch(maxsize, 0);
		CacheMapx<String, Object> cacheMapx = new CacheMapx<String, Object>();
		for (int i = 0; i < dt.getRowCount(); i++) {
			ZCBadWord schema = new ZCBadWord();
			schema.setValue(dt.get(i));
			cacheMapx.put(schema.getWord(), schema);
		}
		return cacheMapx;
	}

	/**
	 * 获得标签词的缓存<br>
	 * 
	 * @param siteID
	 *            站点ID
	 * @param contentType
	 *            内容模型ID
	 * @param maxsize
	 *            最大缓存个数
	 * @return CacheMapx<String,Object>
	 */
	@SuppressWarnings("unchecked")
	public static CacheMapx<String, Object> getTagwordCacheMapx(long siteID,
			String contentType, int maxsize) {
		if (siteID <= 0) {
			return new CacheMapx<String, Object>();
		}
		// Rows are filtered by contentType as well as site. Sorting by UseCount means the most
		// used tags are kept when maxsize cuts the list.
		Q qb = new Q(
				"select * from ZCTagWord where SiteID=? and contentType=? order by UseCount desc",
				new Object[] { siteID, contentType });
		DataTable dt = qb.fetch(maxsize, 0);
		CacheMapx<String, Object> cacheMapx = new CacheMapx<String, Object>();
		for (int i = 0; i < dt.getRowCount(); i++) {
			ZCTagWord schema = new ZCTagWord();
			schema.setValue(dt.get(i));
			cacheMapx.put(schema.getTagWord(), schema);
		}
		return cacheMapx;
	}

	/**
	 * 获得标签词拼音首字母级别展示内容
	 * 
	 * @param siteID
	 *            站点ID
	 * @return String
	 */

	public static String getTagList(String contentType, long siteID) {
		// Returns JSON-like text such as {"A":["apple","ant"],"B":["bee"]}. Rows with empty
		// FirstLetters are skipped, and keys whose first character is not a letter become "#". For
		// siteID ≤ 0 it returns null.
		if (siteID <= 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		Q qb = new Q(
				"SELECT TagWord,FirstLetters FROM ZCTagWord where siteid =? ",
				new Object[] { siteID });
		// contentType is optional; without it, tags of every content type for the site are listed.
		if (StringUtil.isNotNull(contentType)) {
			qb.append(" and ContentType=?", new Object[] { contentType });
		}
		qb.append(" order by FirstLetters");
		DataTable dt = qb.fetch();
		sb.append("{");
		// last starts as a space, which no key can equal, so the first row always opens a group.
		// The final "]" is added only if a group was opened, so no rows give "{}".
		char last = ' ';
		char c;
		for (int i = 0; i < dt.getRowCount(); i++) {
			String abbr = dt.getString(i, "FirstLetters");
			if (StringUtil.isEmpty(abbr))
				continue;
			abbr = abbr.toUpperCase();
			c = abbr.charAt(0);
			// Character.isLetter also accepts non-ASCII letters, so such a first character becomes
			// its own key.
			if (!Character.isLetter(c)) {
				c = '#';
			}
			// Groups follow the SQL order: a new group opens whenever the first character differs
			// from the previous row's.
			if (c != last) {
				last = c;
				// Before the first group sb holds only "{", so "]," is written only between
				// groups.
				if (sb.length() > 1) {
					sb.append("],");
				}
				sb.append("\"");
				sb.append(c);
				sb.append("\"");
				sb.append(":");
				sb.append("[");
				sb.append("\"" + StringUtil.javaEncode(dt.getString(i, "TagWord"))
						+ "\"");
			} else {
				sb.append(",\"" + StringUtil.javaEncode(dt.getString(i, "TagWord")) + "\"");
			}
		}
		if (last != ' ') {
			sb.append("]");
		}
		sb.append("}");
		return sb.toString();
	}

	/**
	 * 获得来源词拼音首字母级别展示Json格式数据
	 *
	 * @param siteID
	 *            站点ID
	 * @return String
	 */
	public static String getSourceList(long siteID) {
		// Unlike getTagList, this builds a JSONObject and treats only ASCII letters as letters. A
		// lowercase first letter is shifted by 0x20, so 'b' becomes 'B'; anything else, or an
		// empty FirstLetters, goes under "#". Groups are found by key lookup, so rows of one group
		// need not be adjacent.
		if (siteID <= 0) {
			return null;
		}
		Q qb = new Q("select SourceWord,FirstLetters from ZCSourceWord where SiteID=? order by FirstLetters", new Object[] { siteID });
		DataTable dt = qb.fetch();

		JSONObject jo = new JSONObject();
		char otherKey = '#';
		for (DataRow dataRow : dt) {
			String word = dataRow.getString(0);
			String firstLetter = dataRow.getString(1);

			char c = otherKey;// 默认分组的key
			if (StringUtil.isNotEmpty(firstLetter)) {
				c = firstLetter.charAt(0);
				if (c >= 'a' && c <= 'z') {
					c -= 0x20;// 首字母分组
				} else if (c < 'A' || c > 'Z') {
					c = otherKey;// 非字母开头的全部算到同一个分组
				}
			}

			JSONArray ary = jo.getJSONArray(String.valueOf(c));
			if (ary == null) {
				ary = new JSONArray();
				jo.put(String.valueOf(c), ary);
			}

			ary.add(word);
		}
		return jo.toString();
	}

	/**
	 * 来源词缓存
	 * 
	 * @param siteID
	 *            站点ID
	 * @param maxsize
	 *            最大缓存个数
	 * @return CacheMapx<String,Object>
	 */
	@SuppressWarnings("unchecked")
	public static CacheMapx<String, Object> getSourcewordCacheMapx(long siteID,
			int maxsize) {
		if (siteID <= 0) {
			return new CacheMapx<String, Object>();
		}
		// Sorting by UseCount keeps the most used words when maxsize truncates the list.
		Q qb = new Q(
				"select * from ZCSourceWord where SiteID=? order by UseCount desc",
				new Object[] { siteID });
		DataTable dt = qb.fetch(maxsize, 0);
		CacheMapx<String, Object> cacheMapx = new CacheMapx<String, Object>();
		for (int i = 0; i < dt.getRowCount(); i++) {
			ZCSourceWord schema = new ZCSourceWord();
			schema.setValue(dt.get(i));
			cacheMapx.put(schema.getSourceWord(), schema);
		}
		return cacheMapx;
	}

	/**
	 * 热词或者敏感词的替换方法 该内容以TagList方式参与替换方法的循环，轮询其中的每一个词，按照给定的word关键字串，用replaceWord进行内容串的替换
	 * 
	 * @param resourceWord
	 *            源词
	 * @param replaceWord
	 *            替换词
	 * @param content
	 *            剩余待处理内容
	 * @param result
	 *            结果集
	 * @return void
	 */
	public static void contentWordDeal(String resourceWord, String replaceWord,
			String content, StringBuilder result) {
		// Consumes content from the front, appending one token per pass to result, which is never
		// cleared. A pass takes a leading tag, else a leading entity, else a text run up to the
		// next entity or "<". Only text runs get resourceWord replaced, literally and
		// case-sensitively. For example, "<b>ab</b>&amp;ab" with "ab" to "X" appends
		// "<b>X</b>&amp;X".
		long beginTime = System.currentTimeMillis();
		String regexTag = "^<[^>]*>"; // html标签
		String regexEsc = "^&[a-z]{2,6};"; // HTML转义字符
		// 文本结点的正则表达式
		String regexTextNode = "^[^<]*?(?=&[a-z]{2,6};)|^[^<]*(?=<)|^[^<]*$";

		Pattern pattern;
		Matcher match;
		long i = 0; // 执行次数
		while (true) {
			i++;
			// 如果没有剩下的字符串，跳出循环
			if (StringUtil.isNull(content)) {
				LogUtil.info("一共进行的次数为:" + i + "进行一个词替换的时间为:"
						+ (System.currentTimeMillis() - beginTime));
				break;
			}
			// 过滤html标签
			pattern = Pattern.compile(regexTag, Pattern.DOTALL
					| Pattern.CASE_INSENSITIVE);
			match = pattern.matcher(content);
			// 如果找到，直接加入result中，并去掉前面的标签
			if (match.find()) {
				result.append(match.group(0));
				content = match.replaceFirst("");
				continue;
			}
			// HTML转义字符原样保留
			pattern = Pattern.compile(regexEsc);
			match = pattern.matcher(content);
			if (match.find()) {
				result.append(match.group(0));
				content = match.replaceFirst("");
				continue;
			}
			// 过滤文本结点，敏感词包含在文本结点之中
			pattern = Pattern.compile(regexTextNode);
			match = pattern.matcher(content);
			// A zero-length run happens when content starts with "<" but has no closing ">", as in
			// "<x". It then falls to the else branch, which copies one character so every pass
			// shortens content.
			if (match.find() && match.group(0).length() > 0) {
				// 每次取出一个文本结点进行敏感词匹配，然后再往result中append
				result.append(match.group(0).replaceAll(Pattern.quote(resourceWord),
						Matcher.quoteReplacement(replaceWord)));
				// 去掉已经匹配过的字符串
				content = match.replaceAll("");
			} else {
				// 不成对的“<”按普通字符处理，避免死循环
				result.append(content.charAt(0));
				content = content.substring(1);
			}
		}
	}

}
