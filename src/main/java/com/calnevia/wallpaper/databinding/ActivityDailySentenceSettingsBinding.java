/*
 * Abstract data binding for the daily sentence settings screen: it keeps the buttons, count text,
 * tabs, pager and title, and inflate builds the Impl subclass from the
 * activity_daily_sentence_settings layout.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calnevia.wallpaper.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityDailySentenceSettingsBinding extends ViewDataBinding {
    public static final int DEFAULT_MODE = 0;

    public final TextView addQuoteButton;


    public final ImageView backButton;


    public final TextView quoteCountText;

    public final ImageView settingsButton;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public final TextView titleText;

    public ActivityDailySentenceSettingsBinding(DataBindingComponent dataBindingComponent, View view, TextView addQuoteButton, ImageView backButton, TextView quoteCountText, ImageView settingsButton, TabLayout tabLayout, ViewPager2 viewPager) {
        // Zero local fields: this binding tracks no observable objects.
        super((Object) dataBindingComponent, view,0);
        this.addQuoteButton = addQuoteButton;
        this.backButton = backButton;
        this.quoteCountText = quoteCountText;
        this.settingsButton = settingsButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        // Unlike the other views, the title is looked up here rather than passed in, so it is null
        // when the layout lacks that ID.
        this.titleText = view.findViewById(R.id.titleText);
    }

    /**
     * Inflates activity_daily_sentence_settings and binds its views (no generated mapper needed).
     */
    public static ActivityDailySentenceSettingsBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's XML layout_ attributes are dropped; it gets LayoutParams
        // only when later added to a parent.
        View root = inflater.inflate(R.layout.activity_daily_sentence_settings, null, false);
        // Each findViewById result passes through as is: a missing view becomes a null field, and
        // each generic result is cast to its parameter type, throwing ClassCastException on a
        // mismatch.
        return new ActivityDailySentenceSettingsBindingImpl(null, root,
                root.findViewById(R.id.addQuoteButton), root.findViewById(R.id.backButton),
                root.findViewById(R.id.quoteCountText), root.findViewById(R.id.settingsButton),
                root.findViewById(R.id.tabLayout), root.findViewById(R.id.viewPager));
    }
}
