package com.calnevia.wallpaper.search

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calnevia.wallpaper.card.WallpaperCardFragment

/**
 * 搜索结果页：按类型分页加载搜索结果的 WallpaperCardFragment
 */
object SearchWallpapersFragment {
    const val TYPE_ALL = "wallpaper_fragment_source_search_all"
    const val TYPE_STATIC = "wallpaper_fragment_source_search_static"
    const val TYPE_DYNAMIC = "wallpaper_fragment_source_search_dynamic"

    /**
     * [index] is the tab's start index; the card page always starts at its first page.
     */
    @Suppress("UNUSED_PARAMETER")
    fun newInstance(type: String, query: String, index: Int): Fragment {
        val fragment = WallpaperCardFragment()
        fragment.arguments = Bundle().apply {
            putString("wallpaper_fragment_source", type)
            putString("wallpaper_fragment_search_query", query)
        }
        return fragment
    }
}
