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

    @Test
    fun wallpaperCrossFadesAtTheIntervalAndKeepsItsPhotosAcrossARestart() {
        MessengerUtil.put("slideshow_photos", listOf(photo("a", Color.RED), photo("b", Color.BLUE)))
        MessengerUtil.put("slideshow_interval", 10000L)
        val service = Robolectric.buildService(SlideshowLiveWallpaperService::class.java).create().get()
        val engine = BitmapSurfaceHolder(60, 100).start(service.onCreateEngine()) as SlideshowLiveWallpaperService.SlideshowEngine
        // Fresco has no natives in this host: the test hands the decoded photos in as its callbacks would
        val red = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888)
        engine.onPhotoLoaded(red)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))   // interval 10 s: not yet
        assertTrue(red === field<Bitmap?>(engine, "currentBitmap") && !field<Boolean>(engine, "isTransitioning"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val blue = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888)
        engine.onPreloadedBitmap({ engine.startFadeOut() }, blue)
        var faded = false
        assertTrue(runUntil { faded = faded || field<Float>(engine, "fadeAlpha") in 0.1f..0.9f; field<Bitmap?>(engine, "currentBitmap") === blue && !field<Boolean>(engine, "isTransitioning") })
        assertTrue(faded)
        assertEquals(1, field<Int>(engine, "currentPhotoIndex"))

        // after a restart the process has no messenger data: the wallpaper restores its photos
        MessengerUtil.remove("slideshow_photos"); MessengerUtil.remove("slideshow_interval")
        val again = service.onCreateEngine()
        BitmapSurfaceHolder().start(again)
        assertEquals(2, field<List<PhotoInfo>>(again, "photos").size)
        assertEquals(10000L, field<Long>(again, "slideshowInterval"))
    }
}
