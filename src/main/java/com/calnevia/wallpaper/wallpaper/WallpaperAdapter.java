/*
 * Supplies ViewPager2 pages from a list of fragments provided by the caller, so the page count and
 * page order follow that list.
 */
package com.calnevia.wallpaper.wallpaper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class WallpaperAdapter extends FragmentStateAdapter {
    public final ArrayList fragments;

    public WallpaperAdapter(ArrayList arrayList, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragments = arrayList;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Returns the stored instance rather than building a new one. The position must be below
        // the list size, and each element must be a Fragment, or the cast throws.
        Object fragment = this.fragments.get(position);
        return (Fragment)fragment;
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }
}
