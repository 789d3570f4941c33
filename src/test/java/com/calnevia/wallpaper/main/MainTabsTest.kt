package com.calnevia.wallpaper.main

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.feed.detail.DetailFeedIntentData
import app.footer.FooterItem
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.login.Ui
import com.calnevia.wallpaper.utils.MessengerUtil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @Before
    fun setUp() = TestServer.use()

    @After
    fun tearDown() = Ui.closeAll()   // no late answer reaches a screen of the case before

    private val landscape = listOf("雪山晨光", "湖畔日落", "草原之夏", "海岸线", "秋日森林")

    private fun opened(a: MainActivity, cls: String) = shadowOf(a).nextStartedActivity?.component?.shortClassName == cls

    @Test
    fun agreeingShowsFiveTabsThatSwitchPages() {
        val a = Robolectric.buildActivity(MainActivity::class.java).also { Ui.opened.add(it) }.setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogOkTV).performClick()
        val tl = a.binding!!.mainTL
        fun title(k: Int) = tl.getTabAt(k)!!.customView!!.findViewById<TextView>(R.id.navTitleTV)
        assertEquals(listOf("首页", "每日上新", "壁纸包", "百宝箱", "我"), (0..4).map { title(it).text.toString() })
        assertEquals(listOf("WallpaperContainerFragment", "DailyWallpaperFragment", "DraraNixFragment", "TreasureBoxFragment", "MyFragment"),
            a.tabFragments.map { it.javaClass.simpleName })
        for (k in 4 downTo 0) {
            tl.getTabAt(k)!!.view.performClick()
            idleFor(300)
            assertEquals(k, a.binding!!.mainVP2.currentItem)
            assertTrue(a.tabFragments[k].requireView().isShown)
            assertEquals(a.getColor(R.color.wallpaper_standard_color), title(k).currentTextColor)
            assertEquals(a.getColor(R.color.main_tab_unselected), title((k + 1) % 5).currentTextColor)
        }
    }

    @Test
    fun deepLinksSwitchTabsAndOpenTheDetail() {
        fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("wallpaperapp://x/$path"))
        val c = startMain(link("profile"))
        val a = c.get()
        assertEquals(4, a.binding!!.mainVP2.currentItem)
        c.newIntent(link("home"))
        assertEquals(0, a.binding!!.mainVP2.currentItem)
        // an unknown id opens nothing
        c.newIntent(link("detail?wallpaperId=999999"))
        idleFor(1100)
        until(1500) { false }
        assertNull(shadowOf(a).peekNextStartedActivity())
        c.newIntent(link("detail?wallpaperId=1003"))
        idleFor(1100)
        assertTrue(until { opened(a, ".feed.DetailFeedActivity") })
        val data = MessengerUtil.get("wallpaper_detail_fragment_data_common") as DetailFeedIntentData
        assertEquals("草原之夏", data.dataItems!!.single().title)
    }

    @Test
    fun homeGridLoadsMoreAndPullRefreshes() {
        val a = startMain().get()
        assertTrue(waitRows(a, 10))
        assertTrue(cards(a).all { it.type == "static" })
        loadMore(a)
        assertTrue(waitRows(a, 16))
        loadMore(a)
        assertTrue(until { items(a).size == 17 && items(a).last() is FooterItem })
        grid(a)!!.scrollToPosition(0)
        idleFor(200)
        pullDown(a, grid(a)!!)
        assertTrue(waitRows(a, 10))
    }

    @Test
    fun typeAndCategoryTabsSwitchPagesAndSearchBoxOpensSearch() {
        val a = startMain().get()
        assertTrue(waitRows(a, 10))
        a.findViewById<TabLayout>(R.id.wallpaperTL).getTabAt(1)!!.view.performClick()
        assertTrue(until { cards(a).map { it.title } == landscape })
        (onScreen(a, R.id.wallpaperContainerTL).single() as TabLayout).getTabAt(1)!!.view.performClick()
        assertTrue(until { cards(a).size == 10 && cards(a).all { it.type == "dynamic" } })
        a.findViewById<View>(R.id.wallpaperSearchIconIV).performClick()
        assertTrue(opened(a, ".search.SearchActivity"))
    }

    @Test
    fun categoryPanelSwitchesThePageAndGoesAway() {
        val a = startMain().get()
        assertTrue(waitRows(a, 10))
        a.findViewById<View>(R.id.homeCategoryMoreIV).performClick()
        idleFor(500)
        val panel = a.findViewById<RecyclerView>(R.id.categoryPanelRV)
        assertEquals(5, panel.adapter!!.itemCount)
        panel.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleFor(500)
        assertEquals(1, a.findViewById<ViewPager2>(R.id.homeVP2).currentItem)
        assertTrue(until { cards(a).map { it.title } == landscape })
        // the cards take taps again
        tap(a, grid(a)!!.getChildAt(0))
        assertTrue(opened(a, ".feed.DetailFeedActivity"))
    }
}
