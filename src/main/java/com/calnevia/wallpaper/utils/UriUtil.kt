@file:JvmName("UriUtil")

package com.calnevia.wallpaper.utils

// 本地文件路径或 content/file 地址
fun String?.isLocalUrl(): Boolean {
    if (this == null) return false
    return startsWith("/") || startsWith("file://") || startsWith("content://")
}

@JvmName("isLocalUrlOf")
fun isLocalUrl(url: String?): Boolean = url.isLocalUrl()

// 本地绝对路径转为 file:// 地址，其它原样返回
fun String?.formatLocalPathToUri(): String {
    if (this == null) return ""
    return if (startsWith("/")) "file://$this" else this
}

// 供 Fresco / Uri.parse 使用的地址：本地路径补 file://，空值为 ""
fun String?.formatUri(): String = formatLocalPathToUri()

@JvmName("formatUriOf")
fun formatUri(url: String?): String = url.formatUri()
