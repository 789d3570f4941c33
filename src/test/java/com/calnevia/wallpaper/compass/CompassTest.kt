package com.calnevia.wallpaper.compass

import android.content.Context
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.EditText
import android.widget.LinearLayout
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.model.CompassWallpaperData
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.service.CompassWallpaperService
import com.calnevia.wallpaper.service.field
import com.calnevia.wallpaper.service.startEngine
import com.calnevia.wallpaper.utils.MessengerUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CompassTest {
    private val photo = "http://127.0.0.1:8765/media/compass.png?c=000080"

    @Test
    fun pickedColoursReachTheServiceWhoseDialTurnsWithTheHeading() {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        shadowOf(sensors).addSensor(rotation)
        MessengerUtil.put("wallpaper_compass_detail_activity_data", WallpaperItemModel(type = "interact", subType = "zhinanzhen", imageBigUrl = photo))
        val screen = Robolectric.buildActivity(CompassDetailActivity::class.java).setup().get()
        // outer ring: the colour picker, a typed colour, confirm
        screen.findViewById<LinearLayout>(R.id.colorSelectorLL).getChildAt(0).performClick()
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<EditText>(R.id.hexColorET).setText("#00FF00")
        picker.findViewById<android.view.View>(R.id.confirmTV).performClick()
        assertEquals(Color.GREEN, screen.outerRingColor)

        // the host starts the service with what "set" hands on
        MessengerUtil.put("wallpaper_messenger_data", CompassWallpaperData(null, photo, true, screen.outerRingColor, screen.innerRingColor, screen.textColor))
        val (engine, holder) = startEngine(CompassWallpaperService::class.java, 200, 200)
        // heading east: a rotation of -90 degrees about the vertical axis
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, floatArrayOf(0f, 0f, -0.70710677f)).build())
        val dial = field<CompassOverlayView>(engine, "compassOverlay")
        assertEquals(90f, dial.currentRotation, 1f)
        val px = holder.bitmap.let { b -> IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) } }
        assertTrue(TestServer.waitFor { holder.bitmap.getPixel(0, 0) == Color.parseColor("#000080") })
        holder.bitmap.getPixels(px, 0, 200, 0, 0, 200, 200)
        assertTrue(px.any { it == Color.GREEN })
    }
}
