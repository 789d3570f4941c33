/*
 * Creates one Gson lazily on the first read of gson and returns that same instance on every later
 * read.
 */
package com.calnevia.wallpaper.utils

/**
 * Gson工具类，复用同一个Gson实例
 */
object GsonUtil {
    private var gsonInstance: com.google.gson.Gson? = null

    /**
     * 获取单例Gson实例
     */
    val gson: com.google.gson.Gson
        get() {
            if (gsonInstance == null) {
                gsonInstance = com.google.gson.Gson()
            }
            return gsonInstance!!
        }
}
