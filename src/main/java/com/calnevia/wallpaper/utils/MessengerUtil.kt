/*
 * Holds arbitrary objects in a process-wide ConcurrentHashMap keyed by string, so any thread can
 * put, read or take them. put overwrites an existing value, and entries remain until removed.
 */
package com.calnevia.wallpaper.utils

import java.util.concurrent.ConcurrentHashMap

object MessengerUtil {

    private val cache = ConcurrentHashMap<String, Any>()

    // 读取缓存
    operator fun get(key: String): Any? = cache[key]

    // 写入缓存
    fun put(key: String, value: Any) {
        cache[key] = value
    }

    // 移除缓存，返回被移除的值
    fun remove(key: String): Any? {
        return cache.remove(key)
    }
}
