package com.calnevia.wallpaper.search.model

import com.google.gson.annotations.SerializedName

/**
 * 热搜词
 */
data class HotSearchWordsModel(
    @field:SerializedName("search_words")
    val searchWords: List<String>? = null
)
