/*
 * Labels TabLayout tabs from a list whose item type depends on mode, and also serves as a
 * ListenerSet event. Callers pick the mode that matches what the list holds.
 */
package app.callback

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.model.CategoryModel2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.util.ListenerSet
import com.calnevia.wallpaper.model.CategoryModel
import com.calnevia.wallpaper.model.WallpaperTabModel

/**
 * TabLayoutMediator.TabConfigurationStrategy 与监听事件的合并实现，按 mode 区分。
 */
class WallpaperTabConfigurator(val categoryList: List<*>?, val mode: Int) :
    TabLayoutMediator.TabConfigurationStrategy, ListenerSet.Event<Any> {

    /**
     * eventTime is ignored; this constructor only fixes mode to 4.
     */
    constructor(eventTime: AnalyticsListener.EventTime, categoryList: List<*>?) : this(categoryList, 4)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(listener: Any) {
        when (mode) {
            // In mode 3, categoryList is passed to the listener as a list of cues.
            3 -> {
                (listener as Player.Listener).onCues(categoryList as List<Cue>)
            }
            else -> {
                // Other modes only cast. This throws if the listener is not an AnalyticsListener.
                listener as AnalyticsListener
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (mode) {
            0 -> {
                // In every mode, a null list throws at the !!, and a position past the end throws
                // IndexOutOfBoundsException.
                tab.text = (categoryList!![position] as CategoryModel2).name
            }
            1 -> {
                tab.text = (categoryList!![position] as WallpaperTabModel).wallpaperName
            }
            2 -> {
                tab.text = (categoryList!![position] as CategoryModel).name
            }
            5 -> {
                tab.text = (categoryList!![position] as CategoryModel).name
            }
            else -> {
                // Modes 3, 4 and any others outside 0 to 2 and 5 expect the items themselves to be
                // CharSequence or null.
                tab.text = categoryList!![position] as CharSequence?
            }
        }
    }
}
