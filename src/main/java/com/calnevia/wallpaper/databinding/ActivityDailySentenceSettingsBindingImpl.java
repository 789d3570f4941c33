/*
 * Concrete settings binding that tracks pending work with one flag: invalidateAll sets mDirtyFlags
 * to 1 and requests a rebind, executeBindings resets it to 0, and hasPendingBindings is true only
 * in between.
 */
package com.calnevia.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calnevia.wallpaper.R;

public class ActivityDailySentenceSettingsBindingImpl extends ActivityDailySentenceSettingsBinding {

    /**
     * Static map from seven view IDs to indices 1 to 7, built once at class load.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sViewIdMap = new SparseIntArray();
        sViewsWithIds = sViewIdMap;
        sViewIdMap.put(R.id.backButton, 1);
        sViewIdMap.put(R.id.titleText, 2);
        sViewIdMap.put(R.id.settingsButton, 3);
        sViewIdMap.put(R.id.tabLayout, 4);
        sViewIdMap.put(R.id.quoteCountText, 5);
        sViewIdMap.put(R.id.addQuoteButton, 6);
        sViewIdMap.put(R.id.viewPager, 7);
    }

    /**
     * Passes all views straight to the abstract base, which also finds the title text itself.
     */
    public ActivityDailySentenceSettingsBindingImpl(DataBindingComponent dataBindingComponent, View view,TextView addQuoteButton, ImageView backButton, TextView quoteCountText, ImageView settingsButton, TabLayout tabLayout, ViewPager2 viewPager) {
        super(dataBindingComponent, view, addQuoteButton, backButton, quoteCountText, settingsButton, tabLayout, viewPager);
    }

    @Override
    public final void executeBindings() {
        // Clearing under the monitor pairs with the synchronized read in hasPendingBindings.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returning false means no observed field change ever schedules a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reports every variable ID as handled while storing nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
