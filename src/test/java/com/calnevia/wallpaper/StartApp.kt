package com.calnevia.wallpaper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.calnevia.wallpaper.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Not a test: starts the app in its host (Robolectric creates MainApplication and launches the
 * launcher activity) and saves what the screen shows to target/screen.png (README: "Start").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        TestServer.use()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestServer.waitFor(3000) { false }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        // dialogs live in windows of their own: dim the screen and draw the top one centred
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { d ->
            canvas.drawColor(Color.argb(100, 0, 0, 0))
            canvas.translate((decor.width - d.width) / 2f, (decor.height - d.height) / 2f)
            d.draw(canvas)
        }
        val out = File(System.getProperty("screen", "target/screen.png"))
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved to ${out.absolutePath}")
    }
}
