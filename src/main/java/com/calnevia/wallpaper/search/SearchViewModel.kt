/*
 * Holds the state shared by the search screen and its hot-word fragment, and starts wallpaper
 * search requests. hotWordsData carries the hot-word list to SearchHotWordsFragment, and tabTitles
 * drives SearchActivity.updateTabs. searchWallpapers returns a LiveData at once and leaves filling
 * it to the request callback.
 */
package com.calnevia.wallpaper.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.enqueue
import app.callback.CategoryReportCallback
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.SearchService

class SearchViewModel : ViewModel() {

    val hotWordsData = MutableLiveData<List<*>>()

    val tabTitles = MutableLiveData<List<String>>()

    companion object {

        /**
         * 搜索壁纸，请求结果通过回调写入 LiveData，作为返回值返回
         *
         * @param searchWord 搜索关键词
         * */
        fun searchWallpapers(
            index: Int,
            pageSource: String,
            searchWord: String?
        ): MutableLiveData<Any?> {
            // The service is created from RetrofitClient on each call, and the request is enqueued
            // rather than executed. The returned LiveData therefore has no value until
            // CategoryReportCallback, which holds it, handles the response.
            val request = RetrofitClient.retrofit.create(SearchService::class.java)
                                           .fetchSearchWallpaper(searchWord, pageSource, index)
            val liveData = MutableLiveData<Any?>()
            request.enqueue(CategoryReportCallback(liveData, 4))
            return liveData
        }
    }
}
