/*
 * Generic response wrapper holding a result code, a message and optional typed data.
 */
package com.calnevia.wallpaper.model

open class BaseBean<T>(
    val code : Int = 0,
    val msg : String = "",
    val data : T? = null
) {

    companion object{
        // 只用作用 Toast 提示文本信息
        const val CODE_ERROR_TOAST = -1
    }
}
