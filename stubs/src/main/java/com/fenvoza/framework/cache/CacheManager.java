/* Stand-in for the platform: maps per provider and type, filled through the provider on a miss. */
package com.fenvoza.framework.cache;

import com.fenvoza.framework.collection.CacheMapx;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.platform.Platform;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    private static final Map<String, CacheMapx<String, Object>> maps = new HashMap<>();

    public static Mapx<String, Object> getMapx(String provider, String type) {
        String name = provider + "/" + type;
        if (!maps.containsKey(name)) {
            Platform.providers.get(provider).onTypeNotFound(type);
            maps.putIfAbsent(name, new CacheMapx<>());
        }
        return maps.get(name);
    }

    public static void setMapx(String provider, String type, CacheMapx<String, Object> map) {
        maps.put(provider + "/" + type, map);
    }

    public static Object get(String provider, String type, String key) {
        if (!getMapx(provider, type).containsKey(key)) {
            Platform.providers.get(provider).onKeyNotFound(type, key);
        }
        return getMapx(provider, type).get(key);
    }

    public static void set(String provider, String type, String key, Object value) {
        getMapx(provider, type).put(key, value);
    }

    public static void remove(String provider, String type, String key) {
        getMapx(provider, type).remove(key);
    }
}
