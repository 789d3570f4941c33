package com.calnevia.wallpaper.wallpaper.island

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.dialog.VipGuideDialog
import com.calnevia.wallpaper.service.BitmapHolder
import com.calnevia.wallpaper.service.field
import com.calnevia.wallpaper.utils.SPUtil
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HappyIslandTest {

    @Before
    fun setUp() {
        TestServer.use()
        SPUtil.putString("weather_host", "http://127.0.0.1:8765/data/2.5/")
    }

    /** Created and sized by the host; its frame loop (drawing on the host's surface) stays off, the test draws. */
    private fun started(engine: IslandEngine) = BitmapHolder(540, 960).let { engine.onCreate(it); engine.onSurfaceChanged(it, 0, 540, 960) }

    private fun weather(engine: IslandEngine) = field<WeatherData>(engine.islandView, "weather")

    @Test
    fun cardShowsTheWeatherAndSettingsNeedVip() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = HappyIslandFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val b = fragment.binding!!
        // the stand-in's weather replaces the card's default "20 晴天"
        assertTrue(TestServer.waitFor { b.weatherDescText.text.toString() != "晴天" && b.temperatureText.text.toString() != "20" })
        b.islandSettingTV.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)     // not VIP: the guide, no settings screen
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun wallpaperDrawsTheIslandWithTheWeatherAndAnswersATap() {
        val engine = Robolectric.buildService(IslandWallpaperService::class.java).create().get().onCreateEngine() as IslandEngine
        started(engine)
        assertTrue(TestServer.waitFor { weather(engine).description != "晴天" || weather(engine).temperature != 20f })
        val bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888)
        IslandEngine.drawFrame(engine, Canvas(bitmap))
        assertTrue(bitmap.getPixel(270, 100) != bitmap.getPixel(270, 900))   // sky above, sea below

        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 270f, 500f, 0))
        assertTrue(engine.bubbleShowing && engine.bubbleText.isNotBlank())
        assertEquals(IslandEnums.AnimalState.EXCITEMENT, engine.animalState)
    }

    @Test
    fun weatherFailureFallsBackToSunny() {
        SPUtil.putString("weather_host", "http://127.0.0.1:8765/no-such-path/")
        val engine = Robolectric.buildService(IslandWallpaperService::class.java).create().get().onCreateEngine() as IslandEngine
        started(engine)
        val service = field<WeatherService>(engine, "weatherService")
        // the failed request caches nothing; the view keeps its sunny default
        assertTrue(TestServer.waitFor { service.scope.coroutineContext[Job]!!.children.none() })
        assertNull(field<Any?>(service, "weatherData"))
        assertEquals(WeatherData.WeatherType.SUNNY, weather(engine).weatherType)
        assertEquals("晴天", weather(engine).description)
    }
}
