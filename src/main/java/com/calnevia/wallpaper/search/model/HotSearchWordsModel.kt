package com.calnevia.wallpaper.search.model

import json.JsonField

/**
 * 热搜词
 */
data class HotSearchWordsModel(
    @field:JsonField("search_words")
    val searchWords: List<String>? = null
)
