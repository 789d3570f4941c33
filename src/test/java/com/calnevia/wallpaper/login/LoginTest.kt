package com.calnevia.wallpaper.login

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.my.MyFragment
import com.calnevia.wallpaper.utils.LoginUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() = TestServer.use()

    @After
    fun tearDown() = Ui.closeAll()

    private fun submit(a: Activity, button: Int, account: String, password: String): String? {
        a.findViewById<EditText>(R.id.accountET).setText(account)
        a.findViewById<EditText>(R.id.passwordET).setText(password)
        ShadowToast.reset()
        a.findViewById<android.view.View>(button).performClick()
        TestServer.waitFor(3000) { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun phoneLoginFromTabMeNeedsThePrivacyTickAndShowsTheUser() {
        val my = Ui.tab(4) as MyFragment
        assertEquals("点击登录", my.unloginView!!.text)
        my.loginSectionLayout!!.performClick()
        val login = Ui.open<LoginActivity>()
        login.binding.loginPhoneLL.performClick()
        // no tick: the privacy dialog first; OK ticks the box and goes on
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("用户协议及隐私政策", dialog.findViewById<android.widget.TextView>(R.id.title).text)
        dialog.findViewById<android.view.View>(R.id.ok).performClick()
        assertTrue(login.binding.loginPrivacyIV.isSelected)
        // the phone screen in front stops the login screen
        Ui.opened.last().pause().stop()
        val phone = Ui.open<Activity>()

        assertEquals("请输入正确的手机号", submit(phone, R.id.loginPhoneLL, "", "x"))
        assertEquals("请输入密码", submit(phone, R.id.loginPhoneLL, "1380013800", " "))
        assertEquals("密码错误", submit(phone, R.id.loginPhoneLL, "1380013800", "wrong"))
        assertFalse(LoginUtil.isLogin())
        submit(phone, R.id.loginPhoneLL, "1380013800", "sunrise123")
        assertTrue(TestServer.waitFor { phone.isFinishing && login.isFinishing })
        assertEquals("WP100001", LoginUtil.getUserModel().paperId)
        Ui.idle()
        assertEquals("小林", my.myNameView!!.text)
    }

    @Test
    fun anElevenDigitMobileNumberSignsIn() {
        val phone = Ui.open<LoginActivity>(android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity::class.java)).run {
            binding.loginPrivacyIV.performClick(); binding.loginPhoneLL.performClick(); Ui.open<Activity>()
        }
        submit(phone, R.id.loginPhoneLL, Ui.newPhone().toString(), "pw-11")
        assertTrue(TestServer.waitFor { LoginUtil.isLogin() })
    }

    @Test
    fun wechatAndQqSignInGoThroughTheStandIns() {
        val login = Ui.open<LoginActivity>(android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity::class.java))
        login.binding.loginPrivacyIV.performClick()
        login.binding.loginWechatLL.performClick()
        assertTrue(TestServer.waitFor { LoginUtil.isLogin() })
        assertEquals("wechat", LoginUtil.getUserModel().type)
        LoginUtil.clearLogin()
        login.binding.loginQQLL.performClick()
        assertTrue(TestServer.waitFor { LoginUtil.isLogin() })
        assertEquals("QQ用户", LoginUtil.getUserModel().nickname)
    }

    @Test
    fun testAccountScreenFromSettingsLogsInTheDemoUser() {
        val my = Ui.tab(4) as MyFragment
        my.settingIcon!!.performClick()
        val settings = Ui.open<Activity>()
        val rows = settings.findViewById<RecyclerView>(R.id.funSectionRV)
        Ui.row(rows, rows.adapter!!.itemCount - 1).performClick()   // 测试账号登录, shown when logged out
        val test = Ui.open<LoginTestAccountActivity>()
        assertEquals("请输入账户", submit(test, R.id.loginTestAccountBtn, "", "x"))
        submit(test, R.id.loginTestAccountBtn, "demo_user", "PASSWORD_PLACEHOLDER")
        assertTrue(TestServer.waitFor { LoginUtil.isLogin() })
        assertEquals("晨光", LoginUtil.getUserModel().nickname)
    }
}
