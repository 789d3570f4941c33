package app.tabs

import com.calnevia.wallpaper.main.MainActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tab strategy of the main screen: each tab takes its title from the activity's tabTitles.
 */
class TabConfigurator(val mode: Int, private val activity: MainActivity) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = activity.tabTitles[position]
    }
}
