package com.calnevia.wallpaper.utils

/**
 * Gson工具类，复用同一个Gson实例
 */
object GsonUtil {
    private var gsonInstance: x5.e? = null

    /**
     * 获取单例Gson实例
     */
    val gson: x5.e
        get() {
            // Created on first access and reused by every later call.
            if (gsonInstance == null) {
                gsonInstance = x5.e()
            }
            return gsonInstance!!
        }
}
