/*
 * Feeds the bottom-tab ViewPager2 by returning the fragment stored at each position of the given
 * list, so the item count always equals the list size.
 */
package com.calnevia.wallpaper.main

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainAdapter(
    private val bottomTabFragmentList: ArrayList<Fragment>,
    fragmentActivity: MainActivity
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return bottomTabFragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return bottomTabFragmentList[position]
    }

}
