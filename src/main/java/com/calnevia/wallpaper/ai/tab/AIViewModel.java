package com.calnevia.wallpaper.ai.tab;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calnevia.wallpaper.http.RetrofitClient;
import com.calnevia.wallpaper.http.service.WallpaperPureService;

import app.auth.PayContext;

public final class AIViewModel extends ViewModel {
    public final MutableLiveData aiInfo = new MutableLiveData();

    /**
     * Each call sends a new fetchAiInfo request and returns a new LiveData that is not the aiInfo
     * field. Results arrive through the PayContext callback.
     */
    public final MutableLiveData loadAiInfo() {
        MutableLiveData mutableLiveData = new MutableLiveData();
        ((WallpaperPureService) RetrofitClient.INSTANCE.getRetrofit().b(WallpaperPureService.class)).fetchAiInfo().W(new PayContext(this, mutableLiveData, false));
        return mutableLiveData;
    }
}
