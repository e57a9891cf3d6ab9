package app.cache

/** The key of a disk-cache entry. */
typealias CacheKey = com.facebook.cache.common.CacheKey
