/*
 * Holds LiveData for the "my" screens and starts Retrofit requests for collected, liked and AI
 * wallpapers and for login. Each fetch method creates a fresh MutableLiveData and enqueues the
 * call with a callback that receives that LiveData plus an integer argument. It returns the
 * LiveData at once, so observers see a value only when the callback posts one. refresh fetches
 * nothing itself; it signals reloads through the shared aiWallpapers field.
 */
package com.calnevia.wallpaper.my;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;

import app.callback.MultiResultCallback;
import app.callback.CategoryReportCallback;
import app.callback.WallpaperItemCallback;

import com.calnevia.wallpaper.http.RetrofitClient;
import com.calnevia.wallpaper.http.service.WallpaperPureService;
import com.calnevia.wallpaper.model.UserRequestModel;

/**
 * 我的ViewModel
 *
 */
public final class MyViewModel extends ViewModel {

    public final MutableLiveData recommendedWallpaperVideoList = new MutableLiveData<>();
    public final MutableLiveData aiWallpapers = new MutableLiveData<>();
    // 列表刷新结束
    public final MutableLiveData wallpapers;

    public MyViewModel() {
        wallpapers = new MutableLiveData<>();
    }

    /**
     * Hands out the shared wallpapers field. No method in this class ever sets its value.
     */
    public MutableLiveData getCollectedWallpapers() {
        return wallpapers;
    }

    /**
     * Pull to refresh: every list page observes aiWallpapers and reloads from page 1.
     */
    public void refresh() {
        // postValue may be called from any thread. Several calls made before the main thread runs
        // collapse into one delivery of the last value.
        aiWallpapers.postValue(Unit.INSTANCE);
    }

    public MutableLiveData fetchCollectedWallpapers(int page) {
        // A new LiveData per call keeps each page's result apart, so observers of an earlier page
        // are not notified again.
        MutableLiveData collectedWallpapers = new MutableLiveData<>();
        RetrofitClient.INSTANCE.getRetrofit().create(WallpaperPureService.class).fetchCollectListWallpaper(page)
                .enqueue(new CategoryReportCallback(collectedWallpapers, 0));
        return collectedWallpapers;
    }

    public MutableLiveData fetchLikedWallpapers(int page) {
        MutableLiveData likedWallpapers = new MutableLiveData<>();
        RetrofitClient.INSTANCE.getRetrofit().create(WallpaperPureService.class).fetchLikeListWallpaper(page)
                .enqueue(new WallpaperItemCallback(likedWallpapers, 0));
        return likedWallpapers;
    }

    public MutableLiveData login2(UserRequestModel userRequestModel) {
        MutableLiveData login2Response = new MutableLiveData<>();
        RetrofitClient.INSTANCE.getRetrofit().create(WallpaperPureService.class).login(userRequestModel)
                .enqueue(new MultiResultCallback(login2Response, 1));
        return login2Response;
    }

    /**
     * Returns its own LiveData, so the aiWallpapers field of the instance is not
     * updated by this call.
     */
    public MutableLiveData fetchAiWallpapers(int page) {
        MutableLiveData aiWallpapers = new MutableLiveData<>();
        RetrofitClient.INSTANCE.getRetrofit().create(WallpaperPureService.class).fetchAIListWallpaper(page)
                .enqueue(new MultiResultCallback(aiWallpapers, 0));
        return aiWallpapers;
    }
}
