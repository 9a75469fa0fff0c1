/* Stand-in for the platform: an ordered map with typed reads. */
package com.fenvoza.framework.collection;

import java.util.LinkedHashMap;

public class Mapx<K, V> extends LinkedHashMap<K, V> {
    private static final long serialVersionUID = 1L;

    public String getString(Object key) {
        V v = get(key);
        return v == null ? null : v.toString();
    }

    public int getInt(Object key) {
        V v = get(key);
        if (v instanceof Number n) {
            return n.intValue();
        }
        try {
            return v == null ? 0 : Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
