package com.calnevia.wallpaper.durationwallpaper

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.service.wallpaper.WallpaperService
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.media.PermissionsDialog
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.login.Ui
import com.calnevia.wallpaper.model.DeviceUsageWallpaperData
import com.calnevia.wallpaper.model.MelriLiaData
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.service.DeviceUsageLiveWallpaperService
import com.calnevia.wallpaper.service.field
import com.calnevia.wallpaper.service.runFrames
import com.calnevia.wallpaper.service.startEngine
import com.calnevia.wallpaper.service.tap
import com.calnevia.wallpaper.utils.MessengerUtil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeviceUseTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val item = WallpaperItemModel(type = "interact", subType = "wenxintishi", imageBigUrl = "http://127.0.0.1:8765/media/use.png?c=102030")

    private fun usageAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)

    @Test
    fun screenTimeAndReminderSettingsReachTheService() {
        // the screen came on 20 minutes ago
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addEvent(app.packageName, System.currentTimeMillis() - 20 * 60000L, UsageEvents.Event.SCREEN_INTERACTIVE)
        MessengerUtil.put("messenger_use_duration_data", item)
        val screen = Robolectric.buildActivity(DeviceUseDurationActivity::class.java).setup().get()
        assertEquals("20m", screen.findViewById<TextView>(R.id.todayUsageTV).text)
        assertEquals(View.GONE, screen.usageWarningLayout!!.visibility)     // under the 30-minute default
        // reminders: 15 minutes, an own message (Save tapped while its field has focus), no water reminder, saved and handed back
        screen.findViewById<View>(R.id.settingsBtn).performClick()
        val asked = shadowOf(screen).nextStartedActivityForResult
        val settings = Robolectric.buildActivity(MelriLiaSettingsActivity::class.java, asked.intent).setup().get()
        settings.usageThresholdSeekBar.progress = 0
        assertTrue(settings.usageMessageEditText.requestFocus())
        shadowOf(settings).setCurrentFocus(settings.usageMessageEditText)      // the shadow's getCurrentFocus does not follow focus
        settings.usageMessageEditText.setText("已连续使用%d分钟，歇一歇吧")
        settings.waterReminderSwitch.isChecked = false
        settings.saveBtn.performClick()
        shadowOf(screen).receiveResult(asked.intent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        val warning = "已连续使用15分钟，歇一歇吧"
        assertEquals(warning, screen.findViewById<TextView>(R.id.usageWarningTV).text)
        // not a VIP: "set" stops at the guide dialog
        screen.binding.setAsWallpaperTV.performClick()
        assertEquals("当前功能需要VIP权限，开通后即可使用", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.vip_dialog_desc).text)

        // the host starts the service with the reminders: screen time and the usage warning only
        MessengerUtil.put("wallpaper_messenger_data", DeviceUsageWallpaperData(_backgroundImageUrl = item.imageBigUrl, melriLiaData = screen.melriLiaData))
        val engine = startEngine(DeviceUsageLiveWallpaperService::class.java, 300, 500).first
        assertEquals("20m", field<TextView>(engine, "todayUsageTV").text)
        assertEquals("20m", field<TextView>(engine, "currentUsageTV").text)
        assertEquals(warning, field<TextView>(engine, "usageWarningTV").text)
        assertEquals(View.VISIBLE, field<View>(engine, "usageWarningLL").visibility)
        assertEquals(View.GONE, field<View>(engine, "waterWarningLL").visibility)

        // a VIP's "set" on a wallpaper with a video and a photo: the video is copied, the photo's URL kept
        TestServer.use(); Ui.login(1390013900, "vip-pass-2024")
        MessengerUtil.put("messenger_use_duration_data", item.copy(videoUrl = "http://127.0.0.1:8765/media/use.mp4?c=102030"))
        MessengerUtil.remove("wallpaper_messenger_data")
        Robolectric.buildActivity(DeviceUseDurationActivity::class.java).setup().get().binding.setAsWallpaperTV.performClick()
        assertTrue(TestServer.waitFor { MessengerUtil.get("wallpaper_messenger_data") != null })
        val handed = MessengerUtil.get("wallpaper_messenger_data") as DeviceUsageWallpaperData
        assertTrue(handed.videoUrl, handed.videoUrl!!.startsWith("file://"))
        assertEquals(item.imageBigUrl, handed.backgroundImageUrl)
    }

    @Test
    fun confirmingTheWaterReminderKeepsItHidden() {
        MessengerUtil.put("wallpaper_messenger_data", DeviceUsageWallpaperData(_backgroundImageUrl = item.imageBigUrl, melriLiaData = MelriLiaData()))
        val engine = startEngine(DeviceUsageLiveWallpaperService::class.java, 300, 500).first
        // the host delivers touches only to an engine that asked for them
        val flags = WallpaperService.Engine::class.java.getDeclaredField("mWindowFlags").apply { isAccessible = true }.getInt(engine)
        assertEquals(0, flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val water = field<View>(engine, "waterWarningLL")
        assertEquals(View.VISIBLE, water.visibility)
        // a tap on the reminder (here its text) where it is drawn confirms it
        tap(engine, field(engine, "overlayView"), field(engine, "waterWarningTV"), field(engine, "uiOffsetX"), field(engine, "uiOffsetY"))
        assertEquals(View.GONE, water.visibility)
        // the next update, 30 s on, keeps it hidden for its hour
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(View.GONE, water.visibility)
    }

    @Test
    fun withoutUsageAccessTheScreenAsksForIt() {
        usageAccess(AppOpsManager.MODE_IGNORED)
        MessengerUtil.put("messenger_use_duration_data", item)
        val ctl = Robolectric.buildActivity(DeviceUseDurationActivity::class.java).setup()
        val screen = ctl.get()
        val today = screen.findViewById<TextView>(R.id.todayUsageTV)
        assertEquals(app.getString(R.string.device_usage_permission_required), today.text)
        val dialog = ShadowDialog.getLatestDialog() as PermissionsDialog
        assertTrue(dialog.isShowing)
        // its row opens the system's usage access page; once granted the screen shows the time
        runFrames(1000) { dialog.permissionsRecycler.findViewHolderForAdapterPosition(0) != null }
        dialog.permissionsRecycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        usageAccess(AppOpsManager.MODE_ALLOWED)
        ctl.pause().resume()
        assertFalse(dialog.isShowing)
        assertEquals("< 1m", today.text)
    }
}
