package com.calnevia.wallpaper.receiver

import android.app.DownloadManager
import android.content.Intent
import android.os.Environment
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.action.DeferredAction
import app.login.social.LoginWechatReceiver
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.exam.StudyPlanSettingsActivity
import com.calnevia.wallpaper.exam.StudyPlanTestActivity
import com.calnevia.wallpaper.login.LoginActivity
import com.calnevia.wallpaper.model.UpgradeModel
import com.calnevia.wallpaper.social.WechatRegisterReceiver
import com.calnevia.wallpaper.theme.ThemeDetailActivity
import com.calnevia.wallpaper.utils.LoginUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReceiversTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun wechatSignInErrorIsToldAndAFinishedApkDownloadOpensTheInstaller() {
        TestServer.use()
        // WeChat answers the sign-in with an error (user cancelled): the login screen's receiver tells it, nobody signs in
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(LoginWechatReceiver.WECHAT_CALL_ACTION)
            .putExtra(LoginWechatReceiver.WECHAT_ERROR_CODE, -2).putExtra(LoginWechatReceiver.LOAGIN_WECHAT_CODE, "x"))
        shadowOf(app.mainLooper).idle()
        assertEquals(app.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast())
        assertFalse(LoginUtil.isLogin())
        login.destroy()   // its receiver and EventBus registration would outlive this test

        // the in-app APK download enqueues and registers DownloadBroadcastReceiver; the system reports it finished
        // as on a phone, the public Download dir lies inside external storage (the FileProvider root)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        DeferredAction(null, app, 0, UpgradeModel(url = "http://127.0.0.1:8765/media/app.apk"))()
        val dm = shadowOf(app.getSystemService(DownloadManager::class.java))
        val id = (0L..99L).first { dm.getRequest(it) != null }
        shadowOf(dm.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(app.mainLooper).idle()
        val install = shadowOf(app).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "application/vnd.android.package-archive", "com.calnevia.wallpaper.fileprovider"),
            listOf(install.action, install.type, install.data!!.authority))
        assertEquals("app.apk", install.data!!.lastPathSegment)
    }

    @Test
    fun theHostStartsTheStudyPlanTestScreenTheThemeDetailAndWechatsRefreshReceiver() {
        val pm = app.packageManager
        assertTrue(listOf(StudyPlanTestActivity::class.java, ThemeDetailActivity::class.java).all { pm.resolveActivity(Intent(app, it), 0) != null })
        val refresh = Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP").setPackage(app.packageName)
        assertEquals(listOf(WechatRegisterReceiver::class.java.name), pm.queryBroadcastReceivers(refresh, 0).map { it.activityInfo.name })
        app.sendBroadcast(refresh)   // WeChat started: the host creates the receiver, which registers the app again
        shadowOf(app.mainLooper).idle()
        // the test screen's second button opens the study plan settings
        val test = Robolectric.buildActivity(StudyPlanTestActivity::class.java).setup().get()
        (test.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        assertEquals(StudyPlanSettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
