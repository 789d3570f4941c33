package com.calnevia.wallpaper.photo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of the photo picker; only the image grid exists, whatever the support type.
 */
class PhotoPagerAdapter(activity: FragmentActivity, val supportType: String) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment = ImageFragment()
}
