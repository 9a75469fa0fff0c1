/* Stand-in for the platform: the catalogs read so far, until they are removed. */
package com.fenvoza.contentcore.util;

import com.fenvoza.schema.ZCCatalog;

import java.util.HashMap;
import java.util.Map;

public class ContentCoreCache {
    private static final Map<Long, ZCCatalog> catalogs = new HashMap<>();

    public static ZCCatalog getCatalog(long id) {
        return catalogs.computeIfAbsent(id, k -> {
            ZCCatalog catalog = new ZCCatalog();
            catalog.setID(k);
            return catalog.fill() ? catalog : null;
        });
    }

    public static void removeCatalog(ZCCatalog catalog) {
        catalogs.remove(catalog.getID());
    }
}
