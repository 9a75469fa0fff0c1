/*
 * Matches, replaces and marks a site's sensitive words in text. Each public helper builds an
 * anonymous subclass whose callback edits a StringBuilder for one word record. The helper then
 * calls the instance execute, which walks the site's cached words and runs the callback for each
 * word allowed by the level. The two-argument overloads return the input unchanged for null
 * content or siteID ≤ 0, and otherwise use level "3". dealContent first blanks URL-like text and
 * then replaces words with the same substitute.
 */
package com.fenvoza.wordmanage.bl;

import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCBadWord;

import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 敏感词类<br>
 * 功能：1:敏感词匹配 2:敏感词替换(即过滤或脱敏) 3:对内容中敏感词标定
 */
public abstract class BadWordBL {
    public static String badwordDeal(String content, long siteID) {
        if (StringUtil.isNull(content) || siteID <= 0) {
            return content;
        }
        return badwordDeal(content, siteID, "3");
    }

    /**
     * The builder starts as the full content. Each callback copies the current text out, clears
     * the builder and lets contentWordDeal rebuild it with the record's own replacement. So every
     * later word works on text already changed by earlier ones.
     */
    public static String badwordDeal(String content, long siteID, String level) {
        return new BadWordBL() {
            @Override
            public void execute(StringBuilder result,
                    ZCBadWord schema) {
                String replaceWord = schema.getReplaceWord();
                String word = schema.getWord();
                String c = result.toString();
                result.setLength(0);
                WordManageBL.contentWordDeal(word, replaceWord, c, result);
            }
        }.execute(content, siteID, level, false);
    }

    /**
     * Same flow as above, but every word is replaced by the single given replaceWord; each
     * record's stored replacement is not used.
     */
    public static String badwordDeal(String content, long siteID, String level,
            final String replaceWord) {
        return new BadWordBL() {
            @Override
            public void execute(StringBuilder result,
                    ZCBadWord schema) {
                String word = schema.getWord();
                String c = result.toString();
                result.setLength(0);
                WordManageBL.contentWordDeal(word, replaceWord, c, result);
            }
        }.execute(content, siteID, level, false);
    }

    /**
     * Returns the matched words separated by spaces, not the content. Matching always runs against
     * the original content, case-insensitively. For content "Foo bar" and words "foo" and "baz",
     * the result is "foo". Word order follows the cache map's iteration.
     */
    public static String checkBadWord(final String content, long siteID,
            String level) {
        return new BadWordBL() {
            @Override
            public void execute(StringBuilder result,
                    ZCBadWord schema) {
                String word = schema.getWord();
                // The stored word is matched as it is, in any case.
                Pattern p = Pattern.compile(Pattern.quote(word), Pattern.DOTALL
                        | Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(content);
                if (m.find()) {
                    result.append(result.length() > 0 ? " " : "");
                    result.append(word);
                }
            }
        }.execute(content, siteID, level, true);
    }

    public static String checkBadWord(String content, long siteID) {
        if (StringUtil.isNull(content) || siteID <= 0) {
            return content;
        }
        return checkBadWord(content, siteID, "3");
    }

    public static String dealBadWords(String content, long siteID, String level) {
        // Each occurrence is wrapped in these markers, so "abc" becomes "_fenvoza_h_abc_fenvoza_f_".
        // HTML entities in the result are then decoded.
        final String head = "_fenvoza_h_";
        final String foot = "_fenvoza_f_";
        content = new BadWordBL() {
            @Override
            public void execute(StringBuilder result,
                    ZCBadWord schema) {
                String newStr = StringUtil.replaceEx(result.toString(),
                        schema.getWord(), head + schema.getWord() + foot);
                result.setLength(0);
                result.append(newStr);
            }
        }.execute(content, siteID, level, false);
        // Marking runs on the still-encoded text, so a word is only found in the form it has
        // before entities are decoded.
        return StringUtil.htmlDecode(content);
    }

    public static String dealBadWords(String content, long siteID) {
        if (StringUtil.isNull(content) || siteID <= 0) {
            return content;
        }
        return dealBadWords(content, siteID, "3");
    }

    /**
     * URL-like text is replaced with linkSensitiveWord first, then bad words up to senPriority.
     * regex covers dotted host names; colonRegex covers "name:" forms.
     */
    public static String dealContent(String oldContent, long siteID,
            String senPriority, String linkSensitiveWord) {
        String content = null;

        String regex = "(((http|https|ftp):(\\/\\/|\\\\\\\\))*" +
                "((\\w)+[.]){1,}" +
                "(net|com|cn|org|cc|tv|[0-9]{1,3})" +
                "(((\\/[\\~]*|\\\\[\\~]*)(\\w)+)|[.](\\w)+)*" +
                "(((([?](\\w)+){1}[=]*))*" +
                "((\\w)+){1}([\\&](\\w)+[\\=](\\w)+)*)*)";

        String colonRegex = "(((http|https|ftp):(\\/\\/|\\\\\\\\))*" +
                "((\\w)+[:]){1,}" + "(((\\/[\\~]*|\\\\[\\~]*)(\\w)+)|(\\w)+)*" +
                "(((([?](\\w)+){1}[=]*))*" + "((\\w)+){1}([\\&](\\w)+[\\=](\\w)+)*)*)";
        Pattern pattern = Pattern.compile(regex, Pattern.DOTALL
                | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(oldContent);

        Pattern colonPattern = Pattern.compile(colonRegex, Pattern.DOTALL
                | Pattern.CASE_INSENSITIVE);
        Matcher colonMatcher = colonPattern.matcher(oldContent);
        // find only tests whether anything matches. Each replaceAll rescans the whole string, with
        // colonRegex running on the output of regex. quoteReplacement keeps any $ or \ in
        // linkSensitiveWord literal.
        if (matcher.find() || colonMatcher.find()) {
            content = oldContent.replaceAll(regex, Matcher.quoteReplacement(linkSensitiveWord))
                    .replaceAll(colonRegex, Matcher.quoteReplacement(linkSensitiveWord));

        } else {
            content = oldContent;
        }

        // Bad words up to senPriority are then replaced by the same linkSensitiveWord, not by each
        // record's own replacement.
        content = BadWordBL.badwordDeal(content, siteID, senPriority,
                linkSensitiveWord);

        return content;
    }

    /**
     * 回调方法，可以通过继承BadWordBL实现不同的敏感词匹配逻辑
     * 
     * @param result
     *            结果字符串
     * @param schema
     *            敏感词对象
     */
    public abstract void execute(StringBuilder result, ZCBadWord schema);

    /**
     * Returns content untouched when content or level is null per StringUtil.isNull, or siteID ≤
     * 0. With isCheck the builder starts empty to collect hits; otherwise it starts as a copy of
     * content and is edited in place. level must parse as an integer, or parseInt throws
     * NumberFormatException.
     */
    public String execute(String content, long siteID, String level,
            boolean isCheck) {
        if (StringUtil.isNull(content) || siteID <= 0 ||
                StringUtil.isNull(level)) {
            return content;
        }
        StringBuilder sb = null;
        if (isCheck) {
            sb = new StringBuilder();
        } else {
            sb = new StringBuilder(content);
        }

        // Words come from the shared WordManageCache under "BADWORD_" plus siteID, keyed by word
        // with ZCBadWord values. Entries with an empty key or a null value are skipped.
        Map<String, Object> map = CacheManager.getMapx(WordManageBL.CACHE,
                "BADWORD_" + siteID);
        Set<Map.Entry<String, Object>> entries = map.entrySet();

        for (Map.Entry<String, Object> entry : entries) {
            String word = entry.getKey();
            if (StringUtil.isNotEmpty(word)) {
                ZCBadWord schema = (ZCBadWord) entry.getValue();
                if (schema == null) {
                    continue;
                }
                // With level "3", words of TreeLevel 1, 2 and 3 run the callback and TreeLevel 4
                // does not.
                if (Integer.parseInt(level) >= schema.getTreeLevel()) {
                    execute(sb, schema);
                }

            }
        }
        return sb.toString();
    }
}
