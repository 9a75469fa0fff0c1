/* Stand-in for the platform: writes tables, maps, lists and values as JSON text. */
package com.fenvoza.framework.json;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class JSON {
    public static String toJSONString(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null || v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof DataTable dt) {
            JSONArray rows = new JSONArray();
            for (DataRow row : dt) {
                rows.add(row.toMapx());
            }
            write(sb, rows);
        } else if (v instanceof Map<?, ?> map) {
            sb.append('{');
            map.forEach((k, x) -> {
                sb.append(sb.charAt(sb.length() - 1) == '{' ? "" : ",");
                write(sb, String.valueOf(k));
                sb.append(':');
                write(sb, x);
            });
            sb.append('}');
        } else if (v instanceof Collection<?> list) {
            sb.append('[');
            for (Object x : list) {
                sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",");
                write(sb, x);
            }
            sb.append(']');
        } else {
            String s = v instanceof Date d ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d) : v.toString();
            sb.append('"');
            for (char c : s.toCharArray()) {
                sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            sb.append('"');
        }
    }
}
