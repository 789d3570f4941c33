package com.calnevia.wallpaper.daily

import android.view.View
import android.widget.TextView
import app.feed.detail.DetailFeedIntentData
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.login.Ui
import com.calnevia.wallpaper.feed.DetailFeedFragment
import com.calnevia.wallpaper.main.MainActivity
import com.calnevia.wallpaper.main.onScreen
import com.calnevia.wallpaper.main.startMain
import com.calnevia.wallpaper.main.until
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DailyTest {

    @After
    fun tearDown() = Ui.closeAll()

    private fun openDaily(): Pair<MainActivity, DailyWallpaperFragment> {
        val a = startMain().get()
        a.binding!!.mainTL.getTabAt(1)!!.view.performClick()
        return a to a.tabFragments[1] as DailyWallpaperFragment
    }

    private fun feedShown(a: MainActivity, daily: DailyWallpaperFragment): Boolean {
        val data = MessengerUtil.get("wallpaper_detail_fragment_data_daily") as DetailFeedIntentData? ?: return false
        val title = data.dataItems!!.first().title
        return daily.childFragmentManager.fragments.any { it is DetailFeedFragment && it.isResumed } &&
            onScreen(a, R.id.errorRootView).isEmpty() &&
            onScreen(a, R.id.titleTV).any { (it as TextView).text == title }
    }

    @Test
    fun dailyTabShowsTheFullScreenFeed() {
        TestServer.use()
        val (a, daily) = openDaily()
        assertTrue(until { feedShown(a, daily) })
        assertEquals(6, (MessengerUtil.get("wallpaper_detail_fragment_data_daily") as DetailFeedIntentData).dataItems!!.size)
    }

    @Test
    fun serverDownShowsTheErrorViewAndATapRetries() {
        SPUtil.putString("developer_host", "http://127.0.0.1:9/api/")
        val (a, daily) = openDaily()
        assertTrue(until { onScreen(a, R.id.errorRootView).isNotEmpty() })
        val error = onScreen(a, R.id.errorRootView).single()
        assertEquals(a.getString(R.string.error_view_text), error.findViewById<TextView>(R.id.errorContentTV).text)
        TestServer.use()
        error.performClick()
        assertTrue(until { feedShown(a, daily) })
    }
}
