package com.calnevia.wallpaper.feed

import android.app.Activity
import android.app.Dialog
import android.app.WallpaperManager
import android.content.ComponentName
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.detail.DetailFeedIntentData
import app.rtsp.dispatch.ShareDialog
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.dialog.PaymentDialog
import com.calnevia.wallpaper.feed.applywallpaper.DynamicWallpaperService
import com.calnevia.wallpaper.feedback.report.ReportActivity
import com.calnevia.wallpaper.interact.gravity.GravityWallpaperService
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.SearchService
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.main.MainActivity
import com.calnevia.wallpaper.model.TagModel
import com.calnevia.wallpaper.model.UserRequestModel
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.LoginUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.SPUtil
import com.drakeet.multitype.MultiTypeAdapter
import json.JsonSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWallpaperManager
import android.app.WallpaperManager.FLAG_LOCK
import android.app.WallpaperManager.FLAG_SYSTEM

@RunWith(RobolectricTestRunner::class)
class DetailFeedTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val api get() = RetrofitClient.getRetrofit().create(WallpaperPureService::class.java)

    @Before
    fun setUp() = TestServer.use()

    private fun <T : View> all(v: View, c: Class<T>): List<T> = (if (c.isInstance(v)) listOf(c.cast(v)!!) else listOf()) +
        (if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it), c) } else listOf())

    /** Logs in at the stand-in and stores the user as the app's login does. */
    private fun login(phone: Long, pw: String) = LoginUtil.putUserInfoStr(JsonSerializer().toJson(
        api.login(UserRequestModel(platform = "phone", phoneNum = phone, password = pw)).execute().body()!!.data!!.user))

    /** Taps the first grid card of the home tab and opens the screen it starts. */
    private fun fromCard(): DetailFeedActivity {
        SPUtil.putBoolean("privacyDialog", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rv = { all(main.window.decorView, RecyclerView::class.java).firstOrNull { r -> r.isShown && (r.adapter as? MultiTypeAdapter)?.items?.any { it is WallpaperItemModel } == true } }
        assertTrue(TestServer.waitFor { rv() != null })
        rv()!!.apply { measure(1080 or (1 shl 30), 1920 or (1 shl 30)); layout(0, 0, 1080, 1920) }.getChildAt(0).performClick()
        return open(shadowOf(main).nextStartedActivity)
    }

    /** Opens the feed on one item the way a card does (MessengerUtil + DetailFeedActivity). */
    private fun direct(id: String, asId: String = id): DetailFeedActivity {
        MessengerUtil.put(DetailFeedFragment.DETAIL_FRAG_KEY_COMMON, DetailFeedIntentData(0, "all", listOf(api.fetchDetail(id).execute().body()!!.data!!.copy(id = asId))))
        return open(null)
    }

    private fun open(i: android.content.Intent?) = Robolectric.buildActivity(DetailFeedActivity::class.java, i).setup().get()
        .also { a -> TestServer.waitFor(3000) { a.fragment!!.items.size > 1 } }

    private fun page(a: Activity) = a.findViewById<RecyclerView>(R.id.detailFeedRV).getChildAt(0)
    private fun engage(a: Activity, i: Int) = page(a).findViewById<ViewGroup>(R.id.engageContainerLL).getChildAt(i)
    private fun setButton(a: Activity) = all(page(a), TextView::class.java).first { it.text == "设为壁纸" }
    private fun popup(): View? = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView
    private fun apply(a: Activity): View? { setButton(a).performClick(); TestServer.waitFor(3000) { popup() != null }; return popup() }
    private fun toastIs(res: Int) = TestServer.waitFor(4000) { ShadowToast.getTextOfLatestToast() == app.getString(res) }
    private fun liveComponent(a: Activity) = shadowOf(a).nextStartedActivity.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!.className
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    private fun touch(a: Activity, action: Int, x: Float, y: Float) = a.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

    @Test
    fun cardOpensTheFeedTapHidesAndShowsTheUiAndTheEndLoadsMore() {
        val a = fromCard()
        val f = a.fragment!!
        assertEquals(11, f.items.size)   // the tapped item + one page of home/feed
        val bar = page(a).findViewById<View>(R.id.bottomFL)
        page(a).performClick()
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(bar.visibility, f.backButton!!.visibility, f.menuButton!!.visibility))
        page(a).performClick()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), listOf(bar.visibility, f.backButton!!.visibility, f.menuButton!!.visibility))
        a.findViewById<RecyclerView>(R.id.detailFeedRV).smoothScrollToPosition(f.items.size - 2)
        assertTrue(TestServer.waitFor { f.items.size == 21 })
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)   // real decode: the pixels are checked
    fun staticItemSetsLockHomeOrBothAndAFailedCheckStillPreviews() {
        val wm = shadowOf(WallpaperManager.getInstance(app))
        val set = { w: Int -> wm.getBitmap(w)?.let { it.getPixel(it.width / 2, it.height / 2) } }
        for ((id, choice) in listOf("1001" to R.id.lockScreenTV, "1001" to R.id.desktopTV, "9999" to R.id.lockAndDesktopTV)) {   // 9999: the check fails, which previews too
            val p = apply(direct("1001", id))!!
            assertEquals(listOf("设为锁屏", "设为桌面", "同时设置"), listOf(R.id.lockScreenTV, R.id.desktopTV, R.id.lockAndDesktopTV).map { p.findViewById<TextView>(it).text.toString() })
            ShadowWallpaperManager.reset()
            p.findViewById<View>(choice).performClick()
            assertTrue(toastIs(R.string.wallpaper_apply_success))
            ShadowToast.reset()
            assertEquals(listOf(choice != R.id.desktopTV, choice != R.id.lockScreenTV), listOf(FLAG_LOCK, FLAG_SYSTEM).map { set(it) == 0xFFF2C57C.toInt() })
        }
    }

    @Test
    fun paidItemOpensThePaywallAndThePrepayStaysUnpaidWhileVipSkipsIt() {
        login(1380013800, "sunrise123")
        // WeChat prepay (WeChat not installed), then Alipay prepay: the stand-ins answer unpaid
        for (method in listOf(R.id.wechatRadioBtn, R.id.alipayRadioBtn)) {
            apply(direct("1003"))!!.findViewById<View>(R.id.priceTV).performClick()
            val pay = dialog() as PaymentDialog
            pay.findViewById<View>(method).performClick()
            pay.findViewById<View>(R.id.payButtonTV).performClick()
            assertTrue(toastIs(R.string.pay_unfinished))
            ShadowToast.reset()
        }

        login(1390013900, "vip-pass-2024")
        assertTrue(apply(direct("1003"))!!.findViewById<View>(R.id.desktopTV) != null)
    }

    @Test
    fun likeAndCollectNeedLoginThenCountAndTheServerKeepsThem() {
        val a = fromCard()
        engage(a, 0).performClick()
        assertEquals("com.calnevia.wallpaper.login.LoginActivity", shadowOf(a).nextStartedActivity.component!!.className)
        login(1350000000 + System.currentTimeMillis() % 1000000, "pw-new")   // a new user
        val num = { i: Int -> engage(a, i).findViewById<TextView>(R.id.interactLikeNumTV).text.toString().toInt() }
        val (likes, collects) = num(0) to num(1)
        engage(a, 0).performClick()
        engage(a, 1).performClick()
        assertEquals(likes + 1 to collects + 1, num(0) to num(1))
        val id = (a.fragment!!.items[0] as WallpaperItemModel).id
        // the two requests travel apart: both must reach the server
        assertTrue(TestServer.waitFor { listOf("like", "collect").all { s -> api.fetchFeed("", s).execute().body()!!.data!!.wallpaperItemModels!!.any { it.id == id } } })
    }

    @Test
    fun shareMenuAndBottomTools() {
        val a = fromCard()
        login(1380013800, "sunrise123")   // share needs a login too
        engage(a, 2).performClick()
        ShadowDialog.getShownDialogs().single { it is ShareDialog }.apply { assertTrue(isShowing) }.dismiss()

        val menu = { i: Int -> a.fragment!!.menuButton!!.performClick(); popup()!!.findViewById<ViewGroup>(R.id.popContentLL).getChildAt(i).performClick(); shadowOf(a).nextStartedActivity }
        assertEquals("https://site.example/copyright.html", menu(0).getStringExtra("webview_url"))
        assertEquals(ReportActivity::class.java.name, menu(1).component!!.className)

        engage(a, 3).performClick()   // more: the bottom tools with this image
        all(popup()!!, RecyclerView::class.java).first().apply { measure(0, 0); layout(0, 0, 1000, 600) }.getChildAt(0).performClick()
        assertEquals("com.calnevia.wallpaper.calendar.CountdownActivity", shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals(a.fragment!!.items[0], MessengerUtil.get("messenger_countdown_data"))
    }

    @Test
    fun reportPostsToTheServerAndAsksForTheSource() {
        val r = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        val fields = all(r.window.decorView, EditText::class.java)
        fields[0].setText("侵权")
        r.findViewById<View>(R.id.feedbackSubmitTV).performClick()
        assertTrue(toastIs(R.string.feedback_link_source_tip))
        fields.drop(1).forEach { it.setText("http://a.example/1") }
        r.findViewById<View>(R.id.feedbackSubmitTV).performClick()
        assertTrue(toastIs(R.string.feedback_submit_success))
        assertTrue(r.isFinishing)
    }

    @Test
    fun videoAndInteractiveNeedVipThenStartTheirServicesWithTheData() {
        login(1380013800, "sunrise123")
        var a = direct("2002")
        apply(a)!!.findViewById<View>(R.id.volumeHaveTV).performClick()
        assertTrue(dialog() != null && shadowOf(a).nextStartedActivity == null)   // the VIP guide

        login(1390013900, "vip-pass-2024")
        a = direct("2002")
        apply(a)!!.findViewById<View>(R.id.volumeHaveTV).performClick()
        assertEquals(DynamicWallpaperService::class.java.name, liveComponent(a))
        assertEquals(50, (MessengerUtil.get("wallpaper_dynamic_data") as app.dynamic.DynamicWallpaperData).volume)

        a = direct("3002")   // gravity
        setButton(a).performClick()
        TestServer.waitFor(3000) { false }
        assertEquals(GravityWallpaperService::class.java.name, liveComponent(a))
        assertTrue(MessengerUtil.get("gravity_service_data") != null)
    }

    @Test
    fun dragItemForegroundFollowsTheFingerAndASwipeBesideItTurnsThePage() {
        val a = direct("3009")   // drag
        val fg = page(a).findViewById<View>(R.id.dragForegroundIV)
        val at = IntArray(2).also { fg.getLocationInWindow(it) }
        val (x, y, x0, y0) = listOf(at[0] + fg.width / 2f, at[1] + fg.height / 2f, fg.x, fg.y)
        touch(a, MotionEvent.ACTION_DOWN, x, y)
        touch(a, MotionEvent.ACTION_MOVE, x + 40, y + 40)
        assertEquals(listOf(x0 + 40, y0 + 40), listOf(fg.x, fg.y))
        assertTrue(fg.scaleX > 1 && fg.scaleY > 1)
        touch(a, MotionEvent.ACTION_UP, x + 40, y + 40)   // a throw: the foreground glides and comes back, the page stays
        shadowOf(a.mainLooper).idleFor(java.time.Duration.ofMillis(2500))
        assertEquals(listOf(0f, x0, y0), listOf(page(a).x, fg.x, fg.y))

        for ((action, dy) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -60f, MotionEvent.ACTION_MOVE to -120f, MotionEvent.ACTION_UP to -120f)) {
            touch(a, action, at[0] / 2f, y + dy)   // left of the foreground
            SystemClock.sleep(10)
        }
        val lm = a.findViewById<RecyclerView>(R.id.detailFeedRV).layoutManager as LinearLayoutManager
        assertTrue(TestServer.waitFor(3000) { lm.findFirstCompletelyVisibleItemPosition() == 1 })
    }

    @Test
    fun anEmptyFeedTakesADrag() {
        login(1350000000 + System.currentTimeMillis() % 1000000, "pw-new")   // a new user: nothing liked
        MessengerUtil.put(DetailFeedFragment.DETAIL_FRAG_KEY_COMMON, DetailFeedIntentData(0, "like", listOf()))
        val a = open(null)
        assertEquals(0, a.fragment!!.items.size)
        val rv = a.findViewById<RecyclerView>(R.id.detailFeedRV)
        for ((action, dy) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -200f, MotionEvent.ACTION_UP to -200f))
            touch(a, action, rv.width / 2f, rv.height / 2f + dy)
        assertEquals(0, a.fragment!!.items.size)
    }

    @Test
    fun eachPageShowsItsOwnHighlightTags() {
        val found = RetrofitClient.getRetrofit().create(SearchService::class.java).fetchSearchWallpaper("雪山日落").execute().body()!!.data!!.wallpaperItemModels!!
        MessengerUtil.put(DetailFeedFragment.DETAIL_FRAG_KEY_COMMON, DetailFeedIntentData(0, "all", found))
        val a = open(null)
        TestServer.waitFor(3000) { a.fragment!!.items.size > found.size }   // the feed's first page, whose notify would unbind the rows
        val rv = a.findViewById<RecyclerView>(R.id.detailFeedRV)
        rv.scrollBy(0, rv.height / 2)   // pages 0 and 1 both in view
        rv.requestLayout()   // a later layout pass, as an image arriving in a page brings
        shadowOf(a.mainLooper).idleFor(java.time.Duration.ofMillis(100))
        val shown = (0..1).map { p -> all(rv.findViewHolderForAdapterPosition(p)!!.itemView.findViewById(R.id.highLightTagsRV), TextView::class.java).map { it.text.toString() } }
        assertEquals(found.map { m -> m.highLightTags!!.map(TagModel::tag) }, shown)   // 雪山, 日落
    }
}
