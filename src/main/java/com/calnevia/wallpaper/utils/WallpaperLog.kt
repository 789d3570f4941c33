/*
 * Thin wrapper over android.util.Log: the untagged debug and error use the fixed tag WallpaperLog,
 * and the other overloads pass the caller's tag through.
 */
package com.calnevia.wallpaper.utils

import android.util.Log

/**
 * 壁纸应用日志
 */
object WallpaperLog {

    private const val TAG = "WallpaperLog"

    fun debug(msg: String = "") {
        Log.d(TAG, msg)
    }

    fun error(msg: String = "") {
        Log.e(TAG, msg)
    }

    fun debug(tag: String, msg: String = "") {
        Log.d(tag, msg)
    }

    fun error(tag: String, msg: String = "") {
        Log.e(tag, msg)
    }

    /**
     * Short alias that forwards to error(tag, msg).
     */
    fun e(tag: String, msg: String = "") = error(tag, msg)

    fun warn(tag: String, msg: String = "") {
        Log.w(tag, msg)
    }
}
