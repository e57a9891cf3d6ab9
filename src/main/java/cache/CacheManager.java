package cache;

import common.BitmapUtils;
import containers.KeyedCache;

/** Gives the in-memory image cache, cleared when memory runs low. */
public final class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    public KeyedCache getCache() {
        return BitmapUtils.cache;
    }
}
