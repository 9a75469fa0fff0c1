/* Stand-in for the platform: a map that drops its eldest entry past a maximum size. */
package com.fenvoza.framework.collection;

import java.util.Map;

public class CacheMapx<K, V> extends Mapx<K, V> {
    private static final long serialVersionUID = 1L;
    private final int maxSize;

    public CacheMapx() {
        this(0);
    }

    public CacheMapx(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return maxSize > 0 && size() > maxSize;
    }
}
