package main.handlers

import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.main.MainActivity
import com.google.android.material.tabs.TabLayout

/**
 * Bottom tab listener: switches the page and the icon and title colour of the tab views.
 */
class ClickListener(private val viewPager: ViewPager2, private val activity: MainActivity) : TabLayout.OnTabSelectedListener {

    private val selectedIcons = intArrayOf(R.drawable.tab_home_selected, R.drawable.tab_daily_selected, R.drawable.tab_work_selected, R.drawable.tab_box_selected, R.drawable.tab_me_selected)
    private val unselectedIcons = intArrayOf(R.drawable.tab_home_unselected, R.drawable.tab_daily_unselected, R.drawable.tab_work_unselected, R.drawable.tab_box_unselected, R.drawable.tab_me_unselected)

    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager.setCurrentItem(tab.position, false)
        setState(tab, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = setState(tab, false)

    override fun onTabReselected(tab: TabLayout.Tab) {}

    private fun setState(tab: TabLayout.Tab, selected: Boolean) {
        val view = tab.customView ?: return
        val index = tab.position.coerceIn(0, selectedIcons.size - 1)
        view.findViewById<ImageView>(R.id.navIconIV).setBackgroundResource(if (selected) selectedIcons[index] else unselectedIcons[index])
        view.findViewById<TextView>(R.id.navTitleTV).setTextColor(activity.getColor(if (selected) R.color.wallpaper_standard_color else R.color.main_tab_unselected))
    }
}
