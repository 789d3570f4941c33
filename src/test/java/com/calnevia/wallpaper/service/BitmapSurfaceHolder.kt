package com.calnevia.wallpaper.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.service.wallpaper.WallpaperService
import android.view.Surface
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View

/** A wallpaper surface as the host gives it, drawing into [bitmap]. */
class BitmapSurfaceHolder(val width: Int = 540, val height: Int = 960) : SurfaceHolder {
    val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    var frames = 0
    private val surface = Surface(SurfaceTexture(false))
    override fun lockCanvas(): Canvas = Canvas(bitmap)
    override fun lockCanvas(dirty: Rect?): Canvas = Canvas(bitmap)
    override fun unlockCanvasAndPost(canvas: Canvas) { frames++ }
    override fun getSurface(): Surface = surface
    override fun getSurfaceFrame() = Rect(0, 0, width, height)
    override fun isCreating() = false
    override fun addCallback(callback: SurfaceHolder.Callback?) {}
    override fun removeCallback(callback: SurfaceHolder.Callback?) {}
    override fun setType(type: Int) {}
    override fun setFixedSize(width: Int, height: Int) {}
    override fun setSizeFromLayout() {}
    override fun setFormat(format: Int) {}
    override fun setKeepScreenOn(screenOn: Boolean) {}

    /** Runs an engine through the host's start: create, surface, size, visible. */
    fun start(engine: WallpaperService.Engine): WallpaperService.Engine = engine.apply {
        onCreate(this@BitmapSurfaceHolder)
        onSurfaceCreated(this@BitmapSurfaceHolder)
        onSurfaceChanged(this@BitmapSurfaceHolder, 0, width, height)
        onVisibilityChanged(true)
    }

    companion object {
        /** A private field of an engine (its views and state are private). */
        @Suppress("UNCHECKED_CAST")
        fun <T> field(o: Any, name: String): T = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o) as T

        /** Taps the middle of [target] (inside [root], drawn at [x0],[y0]) on the wallpaper. */
        fun tap(engine: WallpaperService.Engine, root: View, target: View, x0: Float, y0: Float, action: Int = MotionEvent.ACTION_DOWN) {
            var x = x0 + target.width / 2f; var y = y0 + target.height / 2f; var v = target
            while (v !== root) { x += v.left; y += v.top; v = v.parent as View }
            engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
    }
}
