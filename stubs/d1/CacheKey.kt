// Stand-in for an obfuscated library name: Fresco's CacheKey.
package d1

typealias CacheKey = com.facebook.cache.common.CacheKey
