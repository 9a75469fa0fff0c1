/* Stand-in for the platform: ConfigProps text, one Name=Value a line. */
package com.fenvoza.contentcore.property;

import com.fenvoza.framework.collection.Mapx;

public class PropertyUtil {
    public static Mapx<String, String> parse(String props) {
        Mapx<String, String> map = new Mapx<>();
        for (String line : (props == null ? "" : props).split("\n")) {
            int i = line.indexOf('=');
            if (i > 0) {
                map.put(line.substring(0, i), line.substring(i + 1));
            }
        }
        return map;
    }

    public static String toString(Mapx<String, String> map) {
        StringBuilder sb = new StringBuilder();
        map.forEach((k, v) -> sb.append(k).append('=').append(v == null ? "" : v).append('\n'));
        return sb.toString();
    }
}
