package com.calnevia.wallpaper.utils

/**
 * 与 SPUtil 同一个存储
 */
class SharedPreferencesUtil {
    fun getString(key: String, defValue: String?): String? = SPUtil.getString(key, defValue)

    fun putString(key: String, value: String?) = SPUtil.putString(key, value)

    fun getBoolean(key: String, defValue: Boolean): Boolean = SPUtil.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = SPUtil.putBoolean(key, value)

    fun getInt(key: String, defValue: Int): Int = SPUtil.getInt(key, defValue)

    fun putInt(key: String, value: Int) = SPUtil.putInt(key, value)
}
