package com.calnevia.wallpaper.applogo

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.dialog.ShortcutPermissionDialog
import com.calnevia.wallpaper.treasurebox.TreasureBoxTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppLogoTest {

    @Test
    fun pickedAppComesBackAndThePreviewIsPinnedAsShortcut() {
        val maker = Robolectric.buildActivity(AppLogoCreateActivity::class.java, TreasureBoxTest.open("应用图标")).setup()
        val a = maker.get()
        // no app picked yet: nothing is created
        a.appLogoCreateTV.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请" + a.getString(R.string.app_logo_create_select_app), ShadowToast.getTextOfLatestToast())

        shadowOf(a.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.chat"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.chat"; nonLocalizedLabel = "微聊" }
        })
        a.appSelectTV.performClick()
        val select = Robolectric.buildActivity(AppSelectActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val rv = select.findViewById<RecyclerView>(R.id.appsRV)
        assertTrue(TestServer.waitFor(5000) { rv.childCount > 0 })
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.appNameTV).text == "微聊" }.performClick()
        assertTrue(select.isFinishing)
        maker.pause().resume()
        assertEquals("微聊", a.appLogoCreateNameTV.text.toString())
        assertEquals(View.VISIBLE, a.selectedAppLL.visibility)

        a.appLogoTextInputET.setText("聊")
        a.appLogoCreateTV.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ShortcutPermissionDialog
        dialog.findViewById<View>(R.id.grantedTV).performClick()
        val pinned = a.getSystemService(ShortcutManager::class.java).pinnedShortcuts
        assertEquals(listOf("微聊"), pinned.map { it.shortLabel.toString() })
        assertEquals("com.example.chat", pinned[0].id.substringBefore('_'))
    }
}
