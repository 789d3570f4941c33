package com.calnevia.wallpaper.ai

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.ai.detail.AIDetailActivity
import com.calnevia.wallpaper.ai.tab.AIWallpaperFragment
import com.calnevia.wallpaper.aigc.AigcActivity
import com.calnevia.wallpaper.dialog.BottomBannerDialog
import com.calnevia.wallpaper.feed.DetailFeedActivity
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.login.Ui
import com.calnevia.wallpaper.model.TreasureType
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.SPUtil
import java.time.Duration
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AiTest {
    @Before
    fun setUp() = TestServer.use()

    @After
    fun tearDown() = Ui.closeAll()

    private fun ai(a: Activity) = (a as AigcActivity).supportFragmentManager.fragments
        .let { f -> f.filterIsInstance<AIWallpaperFragment>() + f.flatMap { it.childFragmentManager.fragments }.filterIsInstance<AIWallpaperFragment>() }.first()

    private val stored get() = SPUtil.getString("ai_generate_wallpaper_info", "")

    /** A new user taps generate with [prompt] on the AIGC tile; the detail screen opens and starts generating. */
    private fun generate(prompt: String): AIDetailActivity {
        Ui.login(Ui.newPhone(), "pw-3")
        val fragment = ai(Ui.toolTile(TreasureType.AIGC))
        assertTrue(TestServer.waitFor { fragment.aiInfo?.aiPoints == 3 })
        fragment.binding!!.aiDesEditText.setText(prompt)
        fragment.binding!!.aiGenerateBtnTV.performClick()
        ShadowChoreographer.setPaused(true)   // the loading animation's frames move the clock only in step()
        return Ui.open()
    }

    /**
     * Runs the main looper until [done], moving its clock in 50 ms steps only while no request is in
     * flight: the detail stops polling after 2 s of looper time, however late a loaded machine answers.
     */
    private fun step(done: () -> Boolean): Boolean {
        val http = (RetrofitClient.retrofit.callFactory() as OkHttpClient).dispatcher
        val main = shadowOf(Looper.getMainLooper())
        repeat(1000) {
            main.idle()
            if (done()) return true
            if (http.runningCallsCount() + http.queuedCallsCount() == 0) main.idleFor(Duration.ofMillis(50)) else Thread.sleep(10)
        }
        return false
    }

    @Test
    fun generatedPictureShowsInTheDetail() {
        val detail = generate("海边日落")
        assertTrue(step { detail.wallpaperItem != null })
        assertTrue(detail.wallpaperItem!!.imageBigUrl!!.contains("/media/ai-"))
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE),
            listOf(detail.coreLayout, detail.loadingView, detail.errorRoot, detail.imageView).map { it!!.visibility })
        assertEquals("", stored)   // the open detail shows it: no banner later
    }

    @Test
    fun aResultForAClosedDetailShowsItsBannerOnResumeWhichOpensTheDetailFeed() {
        generate("雪山").closeView!!.performClick()   // closed before the task is done
        assertTrue(step { stored != "" })
        ShadowChoreographer.setPaused(false)
        Ui.opened[0].pause().resume()   // back on MainActivity
        val banner = ShadowDialog.getLatestDialog() as BottomBannerDialog
        assertEquals("您的AI图片已生成", banner.findViewById<TextView>(R.id.tv_banner_content).text)
        assertEquals("", stored)   // shown once
        banner.findViewById<View>(R.id.tv_banner_right).performClick()
        val feed = Ui.open<DetailFeedActivity>()
        assertTrue((feed.fragment!!.items[0] as WallpaperItemModel).id!!.startsWith("ai-"))
    }

    @Test
    fun generatingNeedsLoginAPromptAndPoints() {
        val fragment = ai(Ui.toolTile(TreasureType.AIGC))
        fragment.binding!!.aiGenerateBtnTV.performClick()
        assertEquals("com.calnevia.wallpaper.login.LoginActivity", Ui.next()!!.component!!.className)

        Ui.login(Ui.newPhone(), "pw-2")   // a new user: 3 points, a video costs 10
        fragment.onResume()
        assertTrue(TestServer.waitFor { fragment.aiInfo?.aiPoints == 3 })
        ShadowToast.reset()
        fragment.binding!!.aiGenerateBtnTV.performClick()
        Ui.idle(300)
        assertEquals("请输入描述文字", ShadowToast.getTextOfLatestToast())
        fragment.binding!!.dynamicWallpaperTV.performClick()
        fragment.binding!!.aiDesEditText.setText("星空")
        fragment.binding!!.aiGenerateBtnTV.performClick()
        assertTrue(Ui.next() == null)   // the VIP guide instead of a generation
    }
}
