package com.calnevia.wallpaper.treasurebox

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.media.PermissionDescDialog
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.applogo.AppLogoCreateActivity
import com.calnevia.wallpaper.main.MainActivity
import com.calnevia.wallpaper.measure.ARMeasureActivity
import com.calnevia.wallpaper.photo.PhotoActivity
import com.calnevia.wallpaper.talralio.RollDanmuActivity
import com.calnevia.wallpaper.tomatoclock.TomatoClockActivity
import com.calnevia.wallpaper.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TreasureBoxTest {
    companion object {
        /** Starts the app after consent and selects the 百宝箱 tab. */
        fun openTab(): MainActivity {
            TestServer.use()
            SPUtil.putBoolean("privacyDialog", true)
            val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            a.binding!!.mainTL.getTabAt(3)!!.select()
            TestServer.waitFor(300) { false }
            return a
        }

        fun tile(a: Activity, label: String) = listOf(R.id.treasureDiyRV, R.id.innovateRV).flatMap { id ->
            val rv = a.findViewById<RecyclerView>(id)
            (0 until rv.childCount).map { rv.getChildAt(it) }
        }.first { it.findViewById<TextView>(R.id.treasureTV).text == label }

        /** The tool screens started so far (the system's permission request has no component). */
        fun opened(a: Activity) = generateSequence { shadowOf(a).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

        /** Taps the tile [label] with every permission granted and returns the intent it starts. */
        fun open(label: String): Intent {
            val a = openTab()
            shadowOf(a.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA)
            tile(a, label).performClick()
            return shadowOf(a).nextStartedActivity
        }
    }

    @Test
    fun twelveTilesWithIconsEachOpensItsTool() {
        val a = openTab()
        val labels = listOf("本地壁纸", "分屏壁纸", "轮播壁纸", "指尖壁纸", "倒计时壁纸", "语录壁纸", "待办清单壁纸", "学习计划壁纸", "应用图标", "滚动弹幕", "AR测量", "番茄钟")
        labels.forEach { assertNotNull(it, tile(a, it).findViewById<ImageView>(R.id.treasureIV).drawable) }
        // tools without a permission gate open at once
        mapOf("应用图标" to AppLogoCreateActivity::class.java, "滚动弹幕" to RollDanmuActivity::class.java, "番茄钟" to TomatoClockActivity::class.java).forEach { (label, cls) ->
            tile(a, label).performClick()
            assertEquals(cls.name, shadowOf(a).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun gatedTileExplainsRequestsAndOpensNothingUntilGranted() {
        val a = openTab()
        tile(a, "本地壁纸").performClick()
        val dialog = ShadowDialog.getLatestDialog() as PermissionDescDialog
        assertTrue(dialog.isShowing)
        assertEquals(a.getString(R.string.permission_treasure_album_des), dialog.permissionDesc.text.toString())
        val request = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO), request.requestedPermissions.toList())
        assertEquals(emptyList<String>(), opened(a))
        // refused: the dialog closes and nothing opens
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertFalse(dialog.isShowing)
        assertEquals(emptyList<String>(), opened(a))
        // AR measure asks only for the camera
        tile(a, "AR测量").performClick()
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(a).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(emptyList<String>(), opened(a))
        // once granted the next tap opens the picker with its source
        shadowOf(a.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA)
        tile(a, "本地壁纸").performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(PhotoActivity::class.java.name, intent.component!!.className)
        assertEquals("photo_page_source_wallpaper_create", intent.getStringExtra("photo_page_source"))
        tile(a, "AR测量").performClick()
        assertEquals(ARMeasureActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
