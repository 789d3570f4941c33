/*
 * Requests AI info from the Retrofit service and posts the outcome both to the shared aiInfo field
 * and to a fresh holder made for each call, with null meaning any failure.
 */
package com.calnevia.wallpaper.ai.tab;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calnevia.wallpaper.http.RetrofitClient;
import com.calnevia.wallpaper.http.service.WallpaperPureService;

import com.calnevia.wallpaper.model.AIInfoModel;
import com.calnevia.wallpaper.model.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AIViewModel extends ViewModel {
    /**
     * Raw-typed; when requests overlap it ends on whichever response posts last.
     */
    public final MutableLiveData aiInfo = new MutableLiveData();

    /**
     * Each call sends a new fetchAiInfo request and returns a new LiveData that is not the aiInfo
     * field. The result is posted to both.
     */
    public final MutableLiveData<AIInfoModel> loadAiInfo() {
        MutableLiveData<AIInfoModel> mutableLiveData = new MutableLiveData<>();
        RetrofitClient.INSTANCE.getRetrofit().create(WallpaperPureService.class).fetchAiInfo().enqueue(new Callback<BaseBean<AIInfoModel>>() {
            @Override
            public void onResponse(Call<BaseBean<AIInfoModel>> call, Response<BaseBean<AIInfoModel>> response) {
                BaseBean<AIInfoModel> body = response.body();
                // Data is kept only for a non-null body with code 200; a null body, which Retrofit
                // gives for unsuccessful HTTP statuses, or any other code such as 500 yields null,
                // as does onFailure.
                AIInfoModel model = body != null && body.getCode() == 200 ? body.getData() : null;
                mutableLiveData.postValue(model);
                aiInfo.postValue(model);
            }

            @Override
            public void onFailure(Call<BaseBean<AIInfoModel>> call, Throwable t) {
                mutableLiveData.postValue(null);
                aiInfo.postValue(null);
            }
        });
        // Returned before the request completes, so it stays empty until a callback posts to it.
        return mutableLiveData;
    }
}
