package com.calnevia.wallpaper.galsatia

import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.PowerManager
import android.os.Process
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import app.galsatia.listeners.GalsaTiaOverlayManager
import app.media.PermissionsDialog
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.my.setting.SkinSettingActivity
import com.calnevia.wallpaper.service.MofWallpaperService
import com.calnevia.wallpaper.service.detector.SkinDetector
import com.calnevia.wallpaper.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

@RunWith(RobolectricTestRunner::class)
class SkinTest {
    private val app = RuntimeEnvironment.getApplication()
    private val overlay get() = GalsaTiaOverlayManager.getInstance().overlayView?.takeIf { it.isAttachedToWindow }
    private var t = 1000L

    /** [pkg] becomes the app last used and last visible (what the detector polls). */
    private fun foreground(pkg: String) {
        t += 1000
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
            UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2)
                .setLastTimeUsed(t).setLastTimeVisible(t).build())
    }

    @Test
    fun skinScreenNeedsUsageAccessThenStoresTheChosenAppsAlphaAndImage() {
        TestServer.use()
        // as the AI detail's app-skin tool opens it
        val a = Robolectric.buildActivity(GalsaTiaActivity::class.java, Intent(app, GalsaTiaActivity::class.java)
            .putExtra("app_skin_video_url", "").putExtra("app_skin_image_url", "http://127.0.0.1:8765/media/skin.png?c=00ff00")).setup()
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_DEFAULT)   // as on a fresh phone
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        a.pause().resume()
        // usage access refused: the permission list opens, nothing is stored
        a.get().findViewById<View>(R.id.galsaTiaWallpaperBtnTV).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is PermissionsDialog)
        assertEquals("", SPUtil.getString("skin_image_url", ""))

        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        a.pause().resume()
        a.get().findViewById<View>(R.id.qqCheckbox).performClick()   // WeChat only
        a.get().findViewById<View>(R.id.wechatCheckbox).performClick()   // none: the toast asks for one
        a.get().findViewById<View>(R.id.galsaTiaWallpaperBtnTV).performClick()
        assertTrue(TestServer.waitFor { ShadowToast.getTextOfLatestToast() == "请选择微信或QQ" })
        a.get().findViewById<View>(R.id.wechatCheckbox).performClick()
        a.get().findViewById<SeekBar>(R.id.transparencySeekBar).progress = 100
        a.get().findViewById<View>(R.id.galsaTiaWallpaperBtnTV).performClick()
        assertTrue(TestServer.waitFor { a.get().isFinishing })
        assertTrue(SPUtil.getString("skin_image_url", "")!!.endsWith("app_skin_image.jpg"))
        assertEquals(listOf(true, false), listOf(SPUtil.getBoolean("skin_wechat_selected", false), SPUtil.getBoolean("skin_qq_selected", true)))
        assertEquals(0.7f, SPUtil.getFloat("skin_alpha", 0f), 0.001f)
        assertEquals(MofWallpaperService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals("微信皮肤设置成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun wechatInFrontShowsTheSkinOverlayOtherAppsAndSwitchedOffDoNot() {
        SPUtil.putBoolean("skin_wechat_selected", true)
        SPUtil.putFloat("skin_alpha", 0.4f)
        SPUtil.putString("skin_image_url", "/sdcard/Pictures/app_skin_image.jpg")
        foreground("com.tencent.mm")
        val service = Robolectric.buildService(MofWallpaperService::class.java).create()   // started by the host
        assertTrue(TestServer.waitFor { overlay != null })
        assertEquals(0.4f, (overlay!!.layoutParams as WindowManager.LayoutParams).alpha)
        foreground("com.android.chrome")   // another app in front: the polling hides it
        assertTrue(TestServer.waitFor { overlay == null })
        service.destroy()
        // switched off in the skin settings
        Robolectric.buildActivity(SkinSettingActivity::class.java).setup().get().findViewById<View>(R.id.wechatSkinSwitch).performClick()
        assertTrue(SPUtil.getBoolean("key_wechat_skin_enabled", false))
        foreground("com.tencent.mm")
        SkinDetector.runForegroundCheck(SkinDetector(), app)   // one poll of a fresh detector
        shadowOf(app.mainLooper).idle()
        assertFalse(overlay != null)
    }
}
