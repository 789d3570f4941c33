/*
 * Starts a wallpaper fetch and returns a new MutableLiveData at once, still with no value; the
 * same LiveData is handed to WallpaperItemCallback, and each call builds its own service and
 * LiveData.
 */
package com.calnevia.wallpaper.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.enqueue
import app.callback.WallpaperItemCallback
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService

class WallpaperCardViewModel : ViewModel() {
    companion object {
        @JvmStatic
        fun loadWallpapers(wallpaperType: String, category: String): MutableLiveData<Any?> {
            val data = MutableLiveData<Any?>()
            val service: WallpaperPureService = RetrofitClient.retrofit.create(WallpaperPureService::class.java)
            // fetchWallpaper takes category first and type second, the reverse of this method's
            // parameters.
            service.fetchWallpaper(category, wallpaperType).enqueue(WallpaperItemCallback(data, 2))
            return data
        }
    }
}
