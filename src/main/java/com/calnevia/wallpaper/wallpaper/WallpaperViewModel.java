package com.calnevia.wallpaper.wallpaper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the wallpaper list, category list and selected category. All three start with no value
 * until something sets one.
 */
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
}
