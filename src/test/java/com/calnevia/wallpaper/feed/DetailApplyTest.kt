package com.calnevia.wallpaper.feed

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.View
import app.dynamic.DynamicWallpaperData
import app.dynamic.VideoWallpaperEngine
import app.feed.interact.WallpaperItemDelegate.Companion.buildInteractData
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.basedetail.BaseDetailActivity
import com.calnevia.wallpaper.feed.applywallpaper.DynamicWallpaperService
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.interact.drag.DragWallpaperService
import com.calnevia.wallpaper.interact.finger.FingerWallpaperService
import com.calnevia.wallpaper.interact.gravity.GravityWallpaperService
import com.calnevia.wallpaper.interact.threed.ThirdWallpaperService
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.photo.FakeMediaStore
import com.calnevia.wallpaper.service.field
import com.calnevia.wallpaper.service.runFrames
import com.calnevia.wallpaper.service.startEngine
import com.calnevia.wallpaper.utils.MessengerUtil
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowToast

/** B12 (local preview), E10 (interactive engines) and E11 (video engine) as the host starts them with the detail's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // real decode: pixels are checked; one mode for the whole class (mixed modes abort its JVM)
class DetailApplyTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun item(id: String) = RetrofitClient.getRetrofit().create(WallpaperPureService::class.java).fetchDetail(id).execute().body()!!.data!!
    private fun rgb(c: String) = Color.parseColor("#$c")
    private fun Bitmap.at(x: Int, y: Int) = getPixel(x, y)
    private fun touch(e: WallpaperService.Engine, action: Int, x: Float, y: Float) = e.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    @Before
    fun setUp() {
        TestServer.use()
        // the native runtime looks up java.nio's buffer classes on its first buffer call; made on a worker thread
        // (an engine's frame) that lookup fails and aborts the JVM, so the test thread makes it first
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))
    }

    @Test
    fun localItemShowsTheImageAndSetsItAsWallpaper() {
        FakeMediaStore.install(1)   // the photo picker hands the file path on (PhotoPickerTest)
        val path = FakeMediaStore.files[0].absolutePath
        MessengerUtil.put("wallpaper_base_detail_activity_data", WallpaperItemModel(null, imageBigUrl = path, videoUrl = ""))
        val a = Robolectric.buildActivity(BaseDetailActivity::class.java).setup().get()
        val colour = android.graphics.BitmapFactory.decodeFile(path).at(0, 0)
        val iv = a.binding.baseDetailImageView
        assertTrue(TestServer.waitFor { Bitmap.createBitmap(iv.width, iv.height, Bitmap.Config.ARGB_8888).also { iv.draw(Canvas(it)) }.at(iv.width / 2, iv.height / 2) == colour })
        a.binding.setAsWallpaperTV.performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.lockAndDesktopTV).performClick()
        assertTrue(TestServer.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.wallpaper_apply_success) })
        val wm = shadowOf(WallpaperManager.getInstance(app))
        assertEquals(listOf(colour, colour), listOf(WallpaperManager.FLAG_LOCK, WallpaperManager.FLAG_SYSTEM).map { wm.getBitmap(it)!!.at(0, 0) })
    }

    @Test
    fun gravityFingerAndDragEnginesDrawTheItemAndFollowTiltAndTouch() {
        // gravity (3002): the foreground covers the screen; a tilt slides it and bares the background at the edge
        val sm = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        MessengerUtil.put(GravityWallpaperService.GRAVITY_SERVICE_DATA, buildInteractData(item("3002")))
        var (e, h) = startEngine(GravityWallpaperService::class.java, 320, 480)
        assertTrue(runFrames(10000) { h.centre() == rgb("2cabff") })
        val tilt = SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), floatArrayOf(-8f, 0f, 9.8f)).build()
        repeat(12) { shadowOf(sm).sendSensorEventToListeners(tilt) }
        assertTrue(runFrames(10000) { h.bitmap.at(2, 240) == rgb("d35400") })
        e.onDestroy()

        // finger (3003): background under a half-clear foreground; a touch throws foreground particles under the finger
        MessengerUtil.put(FingerWallpaperService.FINGER_SERVICE_DATA, buildInteractData(item("3003")))
        startEngine(FingerWallpaperService::class.java, 320, 480).let { e = it.first; h = it.second }
        assertTrue(runFrames(10000) { h.centre().let { it != rgb("e74c3c") && Color.alpha(it) == 255 && it != Color.BLACK } })
        val before = h.bitmap.at(80, 120)
        touch(e, MotionEvent.ACTION_DOWN, 80f, 120f)
        assertNotEquals(before, h.bitmap.at(80, 120))
        e.onSurfaceDestroyed(h)

        // drag (3010): the 160 px foreground follows the finger and grows away from the centre
        MessengerUtil.put(DragWallpaperService.DRAG_SERVICE_DATA, buildInteractData(item("3010")))
        startEngine(DragWallpaperService::class.java, 320, 480).let { e = it.first; h = it.second }
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        WallpaperService.Engine::class.java.getDeclaredField("mIWallpaperEngine").apply { isAccessible = true }   // isPreview() reads it: not a preview
            .set(e, unsafe.allocateInstance(Class.forName("android.service.wallpaper.WallpaperService\$IWallpaperEngineWrapper")))
        val fg = rgb("073b8e")
        val px = IntArray(320 * 480)
        assertTrue(TestServer.waitFor { h.bitmap.getPixels(px, 0, 320, 0, 0, 320, 480); px.count { it == fg } > 20000 })
        val on = px.indices.filter { px[it] == fg }
        touch(e, MotionEvent.ACTION_DOWN, on.map { it % 320 }.average().toFloat(), on.map { it / 320 }.average().toFloat())
        touch(e, MotionEvent.ACTION_MOVE, 200f, 240f)   // centre 40 px right of the middle: 180 x 160
        assertEquals(listOf(rgb("f8c471"), fg, fg, rgb("f8c471")), listOf(106, 114, 286, 294).map { h.bitmap.at(it, 240) })
        e.onDestroy()
    }

    @Test
    fun videoEnginesPlayTheItemWithTheSoundChoiceAndKeepItForARestart() {
        val url = item("2002").videoUrl!!
        val played = { e: WallpaperService.Engine -> (e as VideoWallpaperEngine).player.let { listOf(it.volume, it.playWhenReady, it.currentMediaItem!!.playbackProperties!!.uri.toString()) } }
        MessengerUtil.put("wallpaper_dynamic_data", DynamicWallpaperData(url, 0))   // mute, as the detail's popup hands it on
        val e = startEngine(DynamicWallpaperService::class.java).first
        assertEquals(listOf(0f, true, url), played(e))
        MessengerUtil.put("wallpaper_dynamic_data", DynamicWallpaperData(url, 50))   // sound chosen again: the shown wallpaper restarts
        e.onVisibilityChanged(true)
        assertEquals(listOf(0.5f, true, url), played(e))
        MessengerUtil.remove("wallpaper_dynamic_data")   // a later start by the system restores the choice
        val again = startEngine(DynamicWallpaperService::class.java).first
        assertEquals(listOf(0.5f, true, url), played(again))
        listOf(e, again).forEach { it.onDestroy() }   // releases the players

        // E10 3D (3008) comes with a video: ThirdWallpaperService's video engine plays it muted and looping
        MessengerUtil.put(ThirdWallpaperService.THREED_SERVICE_DATA, buildInteractData(item("3008")))
        val (third, h) = startEngine(ThirdWallpaperService::class.java)
        val player = field<SimpleExoPlayer>(third, "exoPlayer")
        assertEquals(listOf(0f, Player.REPEAT_MODE_ALL, item("3008").videoUrl), listOf(player.volume, player.repeatMode, player.currentMediaItem!!.playbackProperties!!.uri.toString()))
        third.onSurfaceDestroyed(h)
    }
}
