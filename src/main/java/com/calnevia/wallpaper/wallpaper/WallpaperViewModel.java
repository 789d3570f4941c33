/*
 * Holds LiveData for the wallpapers, categories, selected category and selected tab. It also loads
 * a category list from WallpaperPureService through the shared Retrofit client. The request is
 * enqueued asynchronously, and the method returns at once with a LiveData that
 * CategoryReportCallback fills when the response arrives.
 */
package com.calnevia.wallpaper.wallpaper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import api.ApiEnqueueKt;
import app.callback.CategoryReportCallback;
import com.calnevia.wallpaper.http.RetrofitClient;
import com.calnevia.wallpaper.http.service.WallpaperPureService;

public final class WallpaperViewModel extends ViewModel {
    public final MutableLiveData wallpaperList;
    public final MutableLiveData categoryList;
    public final MutableLiveData selectedCategory;
    public final MutableLiveData<Integer> selectedTabPosition = new MutableLiveData<>();

    public WallpaperViewModel() {
        this.wallpaperList = new MutableLiveData();
        this.categoryList = new MutableLiveData();
        this.selectedCategory = new MutableLiveData();
        new MutableLiveData();
    }

    /** Categories of the given wallpaper type, posted once the request completes. */
    public final MutableLiveData<Object> loadCategories(String type) {
        // Each call creates a new LiveData and sends its own request, so observers of an earlier
        // call's result never see a later call's data.
        MutableLiveData<Object> data = new MutableLiveData<>();
        ApiEnqueueKt.enqueue(RetrofitClient.INSTANCE.getRetrofit().create(WallpaperPureService.class).fetchCategory(type),
                new CategoryReportCallback(data, 1));
        return data;
    }

    public final MutableLiveData<Object> getLiveData(String type) {
        return loadCategories(type);
    }
}
