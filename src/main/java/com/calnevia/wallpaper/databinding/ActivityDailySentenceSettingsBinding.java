package com.calnevia.wallpaper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityDailySentenceSettingsBinding extends ViewDataBinding {
    public static final int DEFAULT_MODE = 0;

    public final TextView addQuoteButton;


    public final ImageView backButton;


    public final TextView quoteCountText;

    public final ImageView settingsButton;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    /**
     * Stores the given views as they are, with no null checks. Passes 0 local fields, so nothing
     * is observed.
     */
    public ActivityDailySentenceSettingsBinding(DataBindingComponent dataBindingComponent, View view, TextView addQuoteButton, ImageView backButton, TextView quoteCountText, ImageView settingsButton, TabLayout tabLayout, ViewPager2 viewPager) {
        super((Object) dataBindingComponent, view,0);
        this.addQuoteButton = addQuoteButton;
        this.backButton = backButton;
        this.quoteCountText = quoteCountText;
        this.settingsButton = settingsButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
