package com.calnevia.wallpaper.profileimage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 头像分类的 ViewPager2 适配器，每个分类一个 ProfileImageFragment
 */
class ProfileImageAdapter(private val fragments: MutableList<Fragment>, fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size
}
