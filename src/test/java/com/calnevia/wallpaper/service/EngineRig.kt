package com.calnevia.wallpaper.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import com.android.internal.view.BaseSurfaceHolder
import com.calnevia.wallpaper.model.WallpaperItemModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The host's surface for a wallpaper engine: every frame is drawn into [bitmap]. */
class BitmapHolder(w: Int, h: Int) : BaseSurfaceHolder() {
    val bitmap: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    private val valid = object : Surface() { override fun isValid() = true }
    /** The texts (with their sizes) drawn by drawText in the last frame. */
    val texts = mutableListOf<Pair<String, Float>>()
    var frames = 0
    private fun frame(): Canvas = object : Canvas(bitmap) {
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts += text to paint.textSize; super.drawText(text, x, y, paint) }
    }.also { texts.clear() }
    init { setSurfaceFrameSize(w, h) }
    override fun onUpdateSurface() {}
    override fun onRelayoutContainer() {}
    override fun onAllowLockCanvas() = true
    override fun isCreating() = false
    override fun setKeepScreenOn(screenOn: Boolean) {}
    override fun getSurface(): Surface = valid
    override fun lockCanvas() = frame()
    override fun lockCanvas(dirty: Rect?) = frame()
    override fun lockHardwareCanvas() = frame()
    override fun unlockCanvasAndPost(canvas: Canvas) { frames++ }
    fun centre() = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
}

/** Starts [cls] as the host would, creates its engine on a [BitmapHolder], sizes and shows it. */
fun <T : WallpaperService> startEngine(cls: Class<T>, w: Int = 64, h: Int = 112) =
    startEngine(Robolectric.buildService(cls).create().get().onCreateEngine(), w, h)

fun startEngine(engine: WallpaperService.Engine, w: Int = 64, h: Int = 112): Pair<WallpaperService.Engine, BitmapHolder> {
    val holder = BitmapHolder(w, h)
    WallpaperService.Engine::class.java.getDeclaredField("mSurfaceHolder").apply { isAccessible = true }.set(engine, holder)
    engine.onCreate(holder)
    engine.onSurfaceCreated(holder)
    engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, w, h)
    engine.onVisibilityChanged(true)
    shadowOf(Looper.getMainLooper()).idle()
    return engine to holder
}

/** A pack list whose images the server stand-in draws in the given colours. */
fun packList(vararg rgb: String) = rgb.map {
    WallpaperItemModel(imageBigUrl = "http://127.0.0.1:8765/media/p$it.png?c=$it")
}

/** Lets the engine's frame loop run (main looper clock and real time) until [done] holds. */
fun runFrames(ms: Long = 3000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

/** A private field of an engine (its views and state are private). */
@Suppress("UNCHECKED_CAST")
fun <T> field(o: Any, name: String): T = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o) as T

/** Taps the middle of [target] (inside [root], drawn at [x0],[y0]) on the wallpaper. */
fun tap(engine: WallpaperService.Engine, root: View, target: View, x0: Float, y0: Float, action: Int = MotionEvent.ACTION_DOWN) {
    var x = x0 + target.width / 2f; var y = y0 + target.height / 2f; var v = target
    while (v !== root) { x += v.left; y += v.top; v = v.parent as View }
    engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
}
