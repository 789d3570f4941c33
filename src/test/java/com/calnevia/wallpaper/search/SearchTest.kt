package com.calnevia.wallpaper.search

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.footer.FooterItem
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.login.Ui
import com.calnevia.wallpaper.main.cards
import com.calnevia.wallpaper.main.items
import com.calnevia.wallpaper.main.loadMore
import com.calnevia.wallpaper.main.startMain
import com.calnevia.wallpaper.main.until
import com.calnevia.wallpaper.main.waitRows
import com.calnevia.wallpaper.utils.MessengerUtil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Before
    fun setUp() = TestServer.use()

    @After
    fun tearDown() = Ui.closeAll()

    // from the home tab's search box, once the hot words have come
    private fun openSearch(): SearchActivity {
        val main = startMain().get()
        assertTrue(until { MessengerUtil.get("hot_words_data") != null })
        main.findViewById<View>(R.id.wallpaperSearchIconIV).performClick()
        controller = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        return controller.get()
    }
    private lateinit var controller: ActivityController<SearchActivity>

    @Test
    fun hotWordOrQueryGivesPagedResultsPerType() {
        val s = openSearch()
        val tabs = s.findViewById<TabLayout>(R.id.searchTabLayout)
        val hot = s.findViewById<RecyclerView>(R.id.hotWordsRV)
        assertTrue(until { hot.childCount >= 8 })
        val word = (0 until hot.childCount).map { hot.getChildAt(it) }.first { it.findViewById<TextView>(R.id.hotWordNameTV).text == "风景" }
        word.performClick()
        assertTrue(until { cards(s).size == 5 })
        assertEquals(listOf("全部", "静态", "动态"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(cards(s).all { "风景" in it.tags.orEmpty() })

        // "a" is in 28 wallpapers' search tags: pages of 10, then the end row
        s.findViewById<EditText>(R.id.searchEditText).setText("a")
        s.findViewById<View>(R.id.searchButton).performClick()
        assertTrue(waitRows(s, 10))
        loadMore(s)
        assertTrue(waitRows(s, 20))
        loadMore(s)
        assertTrue(waitRows(s, 28))
        loadMore(s)
        assertTrue(until { items(s).lastOrNull() is FooterItem })
        tabs.getTabAt(2)!!.view.performClick()
        assertTrue(until { cards(s).size == 9 && cards(s).all { it.type == "dynamic" } })
        // turned: the screen is made again with the same query
        val turned = controller.recreate().get()
        assertTrue(until { cards(turned).size == 9 && cards(turned).all { it.type == "dynamic" } })
        assertEquals("a", turned.searchWord)
    }

    @Test
    fun blankQueryShowsATipAndNoResults() {
        val s = openSearch()
        s.findViewById<EditText>(R.id.searchEditText).setText("   ")
        s.findViewById<View>(R.id.searchButton).performClick()
        assertTrue(until { ShadowToast.getTextOfLatestToast() == s.getString(R.string.search_empty_tip) })
        assertFalse(s.findViewById<View>(R.id.searchTabLayout).isShown)
        assertTrue(s.findViewById<View>(R.id.searchHotWordsFL).isShown)
    }
}
