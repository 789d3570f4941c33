package com.calnevia.wallpaper.call

import android.Manifest
import android.app.AppOpsManager
import android.content.Intent
import android.os.PowerManager
import android.os.Process
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import app.media.PermissionsDialog
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.service.MofWallpaperService
import com.calnevia.wallpaper.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class CallShowTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun storedCallShowOpensOnARingingCall() {
        TestServer.use()
        // as the detail page's call-show tool opens it (CallActivity.newInstance)
        val call = Robolectric.buildActivity(CallActivity::class.java, Intent(app, CallActivity::class.java)
            .putExtra(CallActivity.CALL_VIDEO_URL, "").putExtra(CallActivity.CALL_IMAGE_URL, "http://127.0.0.1:8765/media/callshow.png")).setup()
        // permissions missing: the permission list opens and nothing is stored
        call.get().findViewById<View>(R.id.callWallpaperBtnTV).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is PermissionsDialog)
        assertNull(SPUtil.getString("call_image", null))

        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        call.pause().resume()
        val dialogs = ShadowDialog.getShownDialogs().size
        call.get().findViewById<View>(R.id.callWallpaperBtnTV).performClick()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        // MediaUtil downloads the image from the stand-in; its callback stores the path, starts the service and finishes
        assertTrue(TestServer.waitFor { call.get().isFinishing })
        assertTrue(SPUtil.getString("call_image", null)!!.endsWith("/Pictures/charging.jpg"))
        assertEquals(MofWallpaperService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // the service started by the host registers the call receiver; the phone rings
        Robolectric.buildService(MofWallpaperService::class.java).create()
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "10086"))
        TestServer.waitFor(300) { false }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CallFloatActivity::class.java.name, intent.component!!.className)
        val float = Robolectric.buildActivity(CallFloatActivity::class.java, intent).setup().get()
        assertEquals("10086", float.findViewById<TextView>(R.id.callFloatNumTV).text.toString())
        float.findViewById<View>(R.id.callFloatHangupLL).performClick()
        assertTrue(float.isFinishing)
    }
}
