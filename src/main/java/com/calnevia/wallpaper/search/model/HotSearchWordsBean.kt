package com.calnevia.wallpaper.search.model

/**
 * home/hotSearch 的返回
 */
data class HotSearchWordsBean(
    val code: Int = 0,
    val msg: String? = "",
    val data: HotSearchWordsModel? = null
)
