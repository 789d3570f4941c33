/*
 * Fills a WallpaperContainerFragment's tabs and pages from a list of WallpaperTabModel when kind
 * is 0; any other kind only stops the swipe refresh indicator. Each model adds a tab named after
 * it. For the five known wallpaperType values it also adds a matching fragment. Those fragments
 * back a WallpaperAdapter, which is set on the view pager. A DispatchRunnable with code 28 is then
 * posted to the main looper.
 */
package app.wallpaper

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.callback.WallpaperTabConfigurator
import app.task.DispatchRunnable
import com.google.android.material.tabs.TabLayoutMediator
import com.calnevia.wallpaper.doodle.DoodleWallpaperFragment
import com.calnevia.wallpaper.model.WallpaperTabModel
import com.calnevia.wallpaper.wallpaper.WallpaperAdapter
import com.calnevia.wallpaper.wallpaper.WallpaperContainerFragment
import com.calnevia.wallpaper.wallpaper.WallpaperPageChangeCallback
import com.calnevia.wallpaper.wallpaper.dynamicwallpaper.DynamicWallpaperFragment
import com.calnevia.wallpaper.wallpaper.interact.InteractWallpaperFragment
import com.calnevia.wallpaper.wallpaper.island.HappyIslandFragment
import com.calnevia.wallpaper.wallpaper.staticwallpaper.StaticWallpaperFragment

class ContainerDataCallback(private val container: WallpaperContainerFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = event as List<WallpaperTabModel>?
                
                container.tabLayout?.addOnTabSelectedListener(TabSelectedListener(container))
                
                val fragmentList = ArrayList<Fragment>()
                // The callback gets the same fragmentList that is filled below, so it sees the
                // pages added after registration.
                container.viewPager?.registerOnPageChangeCallback(WallpaperPageChangeCallback(container, fragmentList))
                
                // tabLayout and viewPager must be non-null here, or the !! throws a
                // NullPointerException.
                TabLayoutMediator(
                    container.tabLayout!!,
                    container.viewPager!!,
                    WallpaperTabConfigurator(list, 1)
                )
                
                // Every model gets a tab, but a fragment is added only for doodle, island, static,
                // interact or dynamic. For example, three models whose second has another type
                // give three tabs and two pages.
                list?.forEach { model ->
                    val tab = container.tabLayout?.newTab()
                    tab?.text = model.wallpaperName
                    if (tab != null) {
                        container.tabLayout?.addTab(tab)
                    }
                    when (model.wallpaperType) {
                        "doodle" -> fragmentList.add(DoodleWallpaperFragment())
                        "island" -> fragmentList.add(HappyIslandFragment())
                        "static" -> fragmentList.add(StaticWallpaperFragment())
                        "interact" -> fragmentList.add(InteractWallpaperFragment())
                        "dynamic" -> fragmentList.add(DynamicWallpaperFragment())
                    }
                }
                
                // The cast requires the container to be attached to a FragmentActivity.
                val adapter = WallpaperAdapter(fragmentList, container.activity as FragmentActivity)
                container.adapter = adapter
                container.viewPager?.adapter = adapter
                
                // This is posted rather than run at once, so it runs on a later pass of the main
                // thread's loop, after the adapter is set.
                Handler(Looper.getMainLooper()).post(DispatchRunnable(28, container))
            }
            else -> {
                // Any kind other than 0 only ends the refresh spinner and leaves tabs and pages
                // untouched.
                container.swipeRefreshLayout?.isRefreshing = false
            }
        }
    }
}
