package com.calnevia.wallpaper.slideshow

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.model.PhotoInfo
import com.calnevia.wallpaper.service.SlideshowLiveWallpaperService
import com.calnevia.wallpaper.service.startEngine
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
import org.robolectric.annotation.GraphicsMode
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun wallpaperCrossFadesAtTheIntervalAndKeepsItsPhotosAcrossARestart() {
        MessengerUtil.put("slideshow_photos", listOf(photo("a", Color.RED), photo("b", Color.BLUE)))
        MessengerUtil.put("slideshow_interval", 30000L)                  // "30秒" (the default is 10 s)
        val looper = shadowOf(Looper.getMainLooper())
        val (engine, holder) = startEngine(SlideshowLiveWallpaperService::class.java, 60, 100)
        // Fresco loads on its own threads: run the main looper, clock stopped, until the first photo is drawn
        assertTrue(TestServer.waitFor(20000) { holder.centre() == Color.RED })
        looper.idleFor(Duration.ofSeconds(29))
        assertEquals(Color.RED, holder.centre())
        looper.idleFor(Duration.ofSeconds(1))                             // the tick: the next photo loads, then fades in
        var faded = false
        assertTrue(TestServer.waitFor(20000) {
            looper.idleFor(Duration.ofMillis(16))
            faded = faded || Color.alpha(holder.centre()) in 0x20..0xe0
            holder.centre() == Color.BLUE
        })
        assertTrue(faded)

        // a restart has no hand-off: the wallpaper goes on with its kept photos, at the photo shown, every 30 s
        engine.onDestroy()
        MessengerUtil.remove("slideshow_photos"); MessengerUtil.remove("slideshow_interval")
        val (_, again) = startEngine(SlideshowLiveWallpaperService::class.java, 60, 100)
        assertTrue(TestServer.waitFor(20000) { again.centre() == Color.BLUE })
        looper.idleFor(Duration.ofSeconds(29))
        assertEquals(Color.BLUE, again.centre())
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(TestServer.waitFor(20000) { looper.idleFor(Duration.ofMillis(16)); again.centre() == Color.RED })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNextPhotoThatFailsToLoadKeepsTheCurrentOne() {
        val missing = File(RuntimeEnvironment.getApplication().filesDir, "gone.png")
        MessengerUtil.put("slideshow_photos", listOf(photo("a", Color.RED), PhotoInfo(missing.path, Uri.fromFile(missing))))
        MessengerUtil.put("slideshow_interval", 30000L)
        val looper = shadowOf(Looper.getMainLooper())
        val (_, holder) = startEngine(SlideshowLiveWallpaperService::class.java, 60, 100)
        assertTrue(TestServer.waitFor(20000) { holder.centre() == Color.RED })
        looper.idleFor(Duration.ofSeconds(30))                            // the tick: the next photo fails to load
        assertTrue(TestServer.waitFor(20000) { looper.idleFor(Duration.ofMillis(16)); Color.alpha(holder.centre()) in 0x20..0xe0 })
        looper.idleFor(Duration.ofSeconds(2))                             // the fade is over: the red photo is back
        assertEquals(Color.RED, holder.centre())
    }
}
