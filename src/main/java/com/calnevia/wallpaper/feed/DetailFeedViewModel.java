package com.calnevia.wallpaper.feed;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calnevia.wallpaper.main.MainActivity;
import com.calnevia.wallpaper.model.WallpaperItemModel;
import com.calnevia.wallpaper.utils.MessengerUtil;

import java.util.ArrayList;
import java.util.Collections;

import app.feed.detail.DetailFeedIntentData;
import app.rtsp.dispatch.TaskRunnable;

public final class DetailFeedViewModel extends ViewModel {
    /**
     * This LiveData is untyped, so observers must cast whatever value is posted.
     */
    public final MutableLiveData liveData = new MutableLiveData();

    /**
     * Fetches one wallpaper by id (home/detail); the deep-link task opens its detail.
     */
    public final void loadWallpaperDetail(MainActivity activity, String wallpaperId) {
        new TaskRunnable(4, activity, wallpaperId).run();
    }

    /**
     * Opens the detail feed with a one-item list; the data is stored before the screen starts.
     */
    public final void openWallpaperDetail(Activity activity, WallpaperItemModel model) {
        MessengerUtil.INSTANCE.put("wallpaper_detail_fragment_data_common",
                new DetailFeedIntentData(0, "ai", new ArrayList<>(Collections.singletonList(model))));
        activity.startActivity(new Intent(activity, DetailFeedActivity.class));
    }
}
