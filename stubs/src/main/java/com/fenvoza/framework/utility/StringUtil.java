/* Stand-in for the platform: text helpers. */
package com.fenvoza.framework.utility;

import net.sourceforge.pinyin4j.PinyinHelper;

public class StringUtil {
    /** True for null or blank text. */
    public static boolean isNull(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotNull(String s) {
        return !isNull(s);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isDigit(String s) {
        return s != null && s.matches("\\d+");
    }

    /** True for a comma-separated list of numeric IDs. */
    public static boolean checkID(String ids) {
        return ids != null && ids.matches("\\d+(,\\d+)*");
    }

    /** Splits on a literal separator; null or empty text gives no pieces. */
    public static String[] splitEx(String s, String separator) {
        return isEmpty(s) ? new String[0] : s.split(java.util.regex.Pattern.quote(separator));
    }

    /** Replaces every occurrence of a literal text. */
    public static String replaceEx(String s, String target, String replacement) {
        return s == null || isEmpty(target) ? s : s.replace(target, replacement);
    }

    public static String htmlDecode(String s) {
        return s == null ? null : s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    /** Escapes a text for a quoted Java or JSON string. */
    public static String javaEncode(String s) {
        return s == null ? null : s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n");
    }

    /** Each Chinese character becomes the capital initial of its pinyin; other characters stay. */
    public static String getChineseCapitalizedSpelling(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            sb.append(pinyin == null || pinyin.length == 0 ? c : Character.toUpperCase(pinyin[0].charAt(0)));
        }
        return sb.toString();
    }
}
