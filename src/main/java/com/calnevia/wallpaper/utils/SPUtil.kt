package com.calnevia.wallpaper.utils

import android.content.Context
import android.content.SharedPreferences
import com.calnevia.wallpaper.main.MainApplication

/**
 * 应用的键值存储（SharedPreferences），全应用共用一个文件
 */
object SPUtil {
    private const val NAME = "wallpaper_sp"

    private val sp: SharedPreferences
        get() = MainApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getString(key: String, defValue: String?): String? = sp.getString(key, defValue)

    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getInt(key: String, defValue: Int): Int = sp.getInt(key, defValue)

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun getFloat(key: String, defValue: Float): Float = sp.getFloat(key, defValue)

    fun putFloat(key: String, value: Float) = sp.edit().putFloat(key, value).apply()

    fun remove(key: String) = sp.edit().remove(key).apply()
}
