/*
 * Supplies ViewPager2 with one QuoteListFragment per quote type, all built up front so the
 * activity can reach them through fragments.
 */
package com.calnevia.wallpaper.clockin.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calnevia.wallpaper.clockin.SentenceSettingActivity
import com.calnevia.wallpaper.clockin.fragment.QuoteListFragment
import com.calnevia.wallpaper.model.DailySentenceModel

class QuotePagerAdapter(
    activity: SentenceSettingActivity,
    private val quoteTypes: List<DailySentenceModel.QuoteType>
) : FragmentStateAdapter(activity) {

    val fragments = mutableListOf<QuoteListFragment>()

    init {
        // 创建对应数量的Fragment实例
        quoteTypes.forEach { type ->
            fragments.add(QuoteListFragment().apply {
                // Each fragment receives its type's display name under "quote_type", in quoteTypes
                // order.
                arguments = Bundle().apply {
                    putString("quote_type", type.displayName)
                }
            })
        }
    }

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int): Fragment {
        // Returns the prebuilt instance for this position rather than creating a new fragment.
        return fragments[position]
    }
}
