/* Stand-in for the platform: loads a cache's types and keys when CacheManager misses them. */
package com.fenvoza.framework.cache;

public abstract class CacheDataProvider {
    public abstract String getExtendItemID();

    public abstract String getExtendItemName();

    public abstract void onTypeNotFound(String type);

    public abstract void onKeyNotFound(String type, String key);
}
