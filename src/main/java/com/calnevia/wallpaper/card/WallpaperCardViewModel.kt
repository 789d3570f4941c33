package com.calnevia.wallpaper.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.WallpaperItemCallback
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService

class WallpaperCardViewModel : ViewModel() {
    companion object {
        @JvmStatic
        fun loadWallpapers(wallpaperType: String, category: String): MutableLiveData<WallpaperCardResponse> {
            val data = MutableLiveData<WallpaperCardResponse>()
            val service: WallpaperPureService = RetrofitClient.retrofit.b(WallpaperPureService::class.java)
            // fetchWallpaper takes category first and wallpaperType second, the reverse of this
            // method's parameters.
            service.fetchWallpaper(category, wallpaperType).W(WallpaperItemCallback(data, 2))
            return data
        }
    }
}
