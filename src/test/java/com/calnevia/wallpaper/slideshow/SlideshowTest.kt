package com.calnevia.wallpaper.slideshow

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.dialog.VipGuideDialog
import com.calnevia.wallpaper.model.PhotoInfo
import com.calnevia.wallpaper.service.BitmapSurfaceHolder
import com.calnevia.wallpaper.service.BitmapSurfaceHolder.Companion.field
import com.calnevia.wallpaper.service.SlideshowLiveWallpaperService
import com.calnevia.wallpaper.utils.MessengerUtil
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
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SlideshowTest {

    private fun photo(name: String, color: Int): PhotoInfo {
        val f = File(RuntimeEnvironment.getApplication().filesDir, "$name.png")
        val b = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        f.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return PhotoInfo(f.path, Uri.fromFile(f))
    }

    /** Runs the main looper in 16 ms steps (Fresco decodes on its own threads) until [done]. */
    private fun runUntil(ms: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return true
            Thread.sleep(5)
        }
        return false
    }

    @Test
    fun pickedPhotosGetAnIntervalAndTheSetButtonAsksForVip() {
        MessengerUtil.put("album_selected_photos", arrayListOf(photo("a", Color.RED), photo("b", Color.BLUE)))
        val a = Robolectric.buildActivity(SlideshowActivity::class.java).setup().get()
        assertEquals(2, a.viewPager.adapter!!.itemCount)
        a.binding.slideshowIntervalCL.performClick()
        val rv = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.intervalOptionsRV)
        shadowOf(Looper.getMainLooper()).idle()
        rv.measure(0, 0); rv.layout(0, 0, 500, 1000)
        rv.getChildAt(0).performClick()                  // "10秒"
        assertEquals(10000L, a.intervalMillis)
        assertEquals("10秒", a.intervalValueTV.text.toString())
        a.binding.setAsWallpaperTV.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(ShadowDialog.getShownDialogs().size >= 2)
        assertNull(MessengerUtil.get("slideshow_photos"))  // not VIP: nothing handed on
    }
}
