package com.calnevia.wallpaper.feed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DetailFeedViewModel extends ViewModel {
    /**
     * This LiveData is untyped, so observers must cast whatever value is posted.
     */
    public final MutableLiveData liveData = new MutableLiveData();
}
