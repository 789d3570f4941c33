package com.calnevia.wallpaper.charge

import android.content.Intent
import android.os.BatteryManager
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.service.MofWallpaperService
import com.calnevia.wallpaper.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChargeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun powerConnectedShowsTheStoredChargingAnimationUnlessClosedForGood() {
        SPUtil.putString("charging_image", "/sdcard/charging.jpg")
        Robolectric.buildService(MofWallpaperService::class.java).create()
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))   // unplugged: nothing shows
        TestServer.waitFor(300) { false }
        assertNull(shadowOf(app).nextStartedActivity)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        TestServer.waitFor(300) { false }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ChargingFloatActivity::class.java.name, intent.component!!.className)
        assertEquals("/sdcard/charging.jpg", intent.getStringExtra("image_url"))
        val controller = Robolectric.buildActivity(ChargingFloatActivity::class.java, intent).setup()
        val float = controller.get()
        // settings → close for good
        float.findViewById<View>(R.id.settingsIV).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.disableAnimationTV).performClick()
        assertTrue(float.isFinishing)
        controller.pause().stop().destroy()   // the destroyed screen no longer hears the battery
        assertFalse(shadowOf(app).registeredReceivers.any { it.broadcastReceiver === float.batteryReceiver })
        assertFalse(LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("CLOSE_CHARGING")))   // nor the close relay

        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        TestServer.waitFor(300) { false }
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
