/*
 * Declares two Retrofit GET endpoints, a paged wallpaper search and the hot search word list, each
 * returned as an unexecuted Call.
 */
package com.calnevia.wallpaper.http.service

import com.calnevia.wallpaper.model.WallpaperItemBean
import com.calnevia.wallpaper.search.model.HotSearchWordsBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 壁纸服务
 */
interface SearchService {


    /**
     * Defaults are type "all" and page 1; Retrofit leaves out a null query.
     */
    @GET("home/search")
    fun fetchSearchWallpaper(
        @Query("query") query: String? = "",
        @Query("wallpaper_type") wallpaperType: String = "all",
        @Query("page_num") pageNum: Int = 1,
    ): Call<WallpaperItemBean>

    @GET("home/hotSearch")
    fun fetchSearchHotWords(): Call<HotSearchWordsBean>
}
