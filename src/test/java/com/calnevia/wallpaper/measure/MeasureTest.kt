package com.calnevia.wallpaper.measure

import android.content.DialogInterface
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.os.SystemClock
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.measure.scale.ScaleMeasureActivity
import com.calnevia.wallpaper.treasurebox.TreasureBoxTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class MeasureTest {
    private fun tap(v: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A back camera in the host's camera service. */
    private fun addBackCamera() {
        val ch = ShadowCameraCharacteristics.newCameraCharacteristics()
        val s = Shadow.extract<ShadowCameraCharacteristics>(ch)
        s.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        s.set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        s.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
            // HAL formats: BLOB (JPEG), IMPLEMENTATION_DEFINED (PRIVATE), YCbCr_420_888
            .apply { listOf(0x21, 0x22, 0x23).forEach { f -> listOf(Size(640, 480), Size(320, 240)).forEach { addOutputSize(f, it) } } }
            .build())
        s.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, android.graphics.Rect(0, 0, 1280, 720))
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)).addCamera("0", ch)
    }

    @Test
    fun twoTapsGiveALengthOnceCalibratedAndTheRulerClosesOnDoubleTap() {
        addBackCamera()
        val a = Robolectric.buildActivity(ARMeasureActivity::class.java, TreasureBoxTest.open("AR测量")).setup().get()
        // the camera preview is bound (the failure toast would say 相机启动失败)
        assertTrue(TestServer.waitFor(8000) { a.measureCalculator.scaleFactor == 1000f })
        // the instruction dialog offers calibration
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val overlay = a.binding.measureOverlay
        tap(overlay, 20f, 100f)
        tap(overlay, 20f, 300f)
        val calib = ShadowDialog.getLatestDialog() as AlertDialog
        findEdit(calib.window!!.decorView)!!.setText("8.5")
        calib.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // 校准完成 → 开始测量
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        a.binding.btnReset.performClick()
        tap(overlay, 50f, 100f)
        tap(overlay, 50f, 300f)
        // a length as long as the calibration object measures its length
        assertEquals("8.5 cm", a.binding.tvResult.text.toString().substringBefore('\n'))
        assertTrue(a.binding.tvResult.text.endsWith("(已校准)"))

        a.binding.scaleMeasureTV.performClick()
        val ruler = Robolectric.buildActivity(ScaleMeasureActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val view = ruler.findViewById<View>(R.id.fullScreenRulerView)
        view.performClick()
        assertTrue(!ruler.isFinishing)
        view.performClick()
        assertTrue(ruler.isFinishing)
    }

    private fun findEdit(v: View): EditText? = when (v) {
        is EditText -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findEdit(v.getChildAt(it)) }
        else -> null
    }
}
