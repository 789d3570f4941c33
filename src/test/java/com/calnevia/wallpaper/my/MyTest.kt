package com.calnevia.wallpaper.my

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.developer.DeveloperActivity
import com.calnevia.wallpaper.login.Ui
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.my.wallpaper.MyWallpaperCardFragment
import com.calnevia.wallpaper.utils.LoginUtil
import com.calnevia.wallpaper.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyTest {
    @Before
    fun setUp() = TestServer.use()

    @After
    fun tearDown() = Ui.closeAll()

    private fun settingRow(my: MyFragment, k: Int): View {
        my.settingIcon!!.performClick()
        return Ui.row(Ui.open<Activity>().findViewById(R.id.funSectionRV), k)
    }

    private fun toast(done: () -> Unit): String? {
        ShadowToast.reset(); done()
        TestServer.waitFor(3000) { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun tabMeShowsCountersAndPagesTheCollectGrid() {
        Ui.login(1370013700, "buyer-pass")
        val my = Ui.tab(4) as MyFragment
        assertEquals("买家", my.myNameView!!.text)
        assertEquals("12", my.collectLabelView!!.text)
        assertEquals("4", my.likeLabelView!!.text)
        val grid = my.requireActivity().supportFragmentManager.fragments.filterIsInstance<MyWallpaperCardFragment>().first { it.category == "collect" }
        assertEquals(10, grid.items.size)
        val list = grid.requireView().findViewById<RecyclerView>(R.id.wallpaperRV)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        list.fling(0, 20000)
        assertTrue(TestServer.waitFor { grid.items.filterIsInstance<WallpaperItemModel>().size == 12 })

        // the tab's view made again (detach and attach keep the fragment) shows the same header
        my.parentFragmentManager.beginTransaction().detach(my).commitNow()
        my.parentFragmentManager.beginTransaction().attach(my).commitNow()
        Ui.idle()
        assertEquals("买家", my.myNameView!!.text)
    }

    @Test
    fun settingsPagesUpgradeLogoutAndAccountDeletion() {
        val phone = Ui.newPhone()
        Ui.login(phone, "pw-1")
        val my = Ui.tab(4) as MyFragment
        settingRow(my, 2).performClick()
        assertTrue(Ui.next()!!.getStringExtra("webview_url")!!.endsWith("privacy.html"))
        settingRow(my, 3).performClick()   // 检查更新 (A6)
        assertTrue(TestServer.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals("发现新版本", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title).text)
        ShadowDialog.getLatestDialog().dismiss()

        settingRow(my, 4).performClick()   // 退出登录
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        assertTrue(TestServer.waitFor { !LoginUtil.isLogin() })
        Ui.idle()
        assertEquals(View.VISIBLE, my.unloginView!!.visibility)

        Ui.login(phone, "pw-1")
        val uid = LoginUtil.getUserModel().uid
        SPUtil.putString("developer_host", TestServer.HOST + "old/")   // a path the server answers with 404
        settingRow(my, 5).performClick()   // 注销账号
        assertEquals(my.getString(R.string.profile_info_error), toast { ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick() })
        assertTrue(LoginUtil.isLogin())   // the account stays, so does the login
        TestServer.use()
        settingRow(my, 5).performClick()   // 注销账号 again, on the server
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        assertTrue(TestServer.waitFor { !LoginUtil.isLogin() })
        Ui.login(phone, "another")   // the number is free again: a new user
        assertFalse(uid == LoginUtil.getUserModel().uid)
    }

    @Test
    fun vipPayAsksToLogInThenStaysUnpaid() {
        val my = Ui.tab(4) as MyFragment
        my.vipBannerLayout!!.performClick()
        assertEquals("com.calnevia.wallpaper.login.LoginActivity", Ui.next()!!.component!!.className)

        Ui.login(Ui.newPhone(), "pw-3")
        my.vipBannerLayout!!.performClick()
        val vip2 = Ui.open<Activity>()
        assertTrue(TestServer.waitFor { vip2.findViewById<TextView>(R.id.tvNickname).text.startsWith("用户") })
        assertEquals("支付未完成", toast { vip2.findViewById<View>(R.id.payBtnTV).performClick() })
        assertFalse(LoginUtil.getUserModel().isVip)
    }

    @Test
    fun developerHostTakesTheNextRequestsAndTheServiceCentreSubmits() {
        SPUtil.putString("developer_host", "http://127.0.0.1:9/api/")
        val my = Ui.tab(4) as MyFragment
        my.helpIcon!!.performClick()
        val centre = Ui.open<Activity>()
        val fields = listOf(R.id.reportContentView, R.id.reportContactView).map {
            centre.findViewById<View>(it).findViewById<EditText>(R.id.feedbackContentET)
        }
        val commit = centre.findViewById<View>(R.id.commitBtnTV)
        assertEquals("请填写问题描述", toast { commit.performClick() })
        fields[0].setText("壁纸无法设置"); fields[1].setText("13800000000")
        assertEquals("提交失败，请稍后重试", toast { commit.performClick() })

        val dev = Ui.open<DeveloperActivity>(android.content.Intent(centre, DeveloperActivity::class.java))
        dev.binding.developerHostET.setText(TestServer.HOST)
        dev.binding.developerHostBtn.performClick()
        assertEquals("提交成功，感谢您的反馈", toast { commit.performClick() })
    }
}
