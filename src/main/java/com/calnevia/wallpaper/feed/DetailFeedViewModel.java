package com.calnevia.wallpaper.feed;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calnevia.wallpaper.http.RetrofitClient;
import com.calnevia.wallpaper.http.service.WallpaperPureService;
import com.calnevia.wallpaper.model.BaseBean;
import com.calnevia.wallpaper.model.WallpaperItemModel;
import com.calnevia.wallpaper.utils.MessengerUtil;

import java.util.Collections;

import app.feed.detail.DetailFeedIntentData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DetailFeedViewModel extends ViewModel {
    /**
     * This LiveData is untyped, so observers must cast whatever value is posted.
     */
    public final MutableLiveData liveData = new MutableLiveData();

    /**
     * Fetches one wallpaper by id (home/detail) and opens its detail; an unknown id opens nothing.
     */
    public final void loadWallpaperDetail(Activity activity, String wallpaperId) {
        RetrofitClient.INSTANCE.getRetrofit().create(WallpaperPureService.class).fetchDetail(wallpaperId)
                .enqueue(new Callback<BaseBean<WallpaperItemModel>>() {
                    @Override
                    public void onResponse(Call<BaseBean<WallpaperItemModel>> call, Response<BaseBean<WallpaperItemModel>> response) {
                        BaseBean<WallpaperItemModel> body = response.body();
                        if (body != null && body.getData() != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            openWallpaperDetail(activity, body.getData(), "deeplink");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean<WallpaperItemModel>> call, Throwable t) {
                    }
                });
    }

    public final void openWallpaperDetail(Activity activity, WallpaperItemModel model) {
        openWallpaperDetail(activity, model, "ai");
    }

    /**
     * Opens the detail feed with a one-item list; the data is stored before the screen starts.
     */
    private void openWallpaperDetail(Activity activity, WallpaperItemModel model, String source) {
        MessengerUtil.INSTANCE.put("wallpaper_detail_fragment_data_common",
                new DetailFeedIntentData(0, Collections.singletonList(model), source));
        activity.startActivity(new Intent().setClassName(activity, "com.calnevia.wallpaper.feed.DetailFeedActivity"));
    }
}
