package com.calnevia.wallpaper.vr

import android.Manifest
import android.app.WallpaperManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.MotionEvent
import com.calnevia.wallpaper.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowSensor
import java.lang.reflect.Proxy
import java.time.Duration
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VrTest {
    @Test
    fun sphereTurnsWithTheDeviceTheCameraFeedsItAndTheCaptureBecomesTheWallpaper() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)   // the tool box's VR entry asks for it first
        val ch = ShadowCameraCharacteristics.newCameraCharacteristics()
        Shadow.extract<ShadowCameraCharacteristics>(ch).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ch)
        val rotation = ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR)
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java)).apply { addSensor(rotation) }
        val turn = { rad: Float -> sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, floatArrayOf(0f, 0f, sin(rad / 2))).build()) }
        val a = Robolectric.buildActivity(VRActivity::class.java).setup().get()

        // the GL thread makes the sphere's texture (no GL in the host); the waiting camera opens and feeds it
        a.renderer.onSurfaceCreated(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GL10::class.java)) { _, _, _ -> null } as GL10, object : EGLConfig() {})
        shadowOf(a.mainLooper).idleFor(Duration.ofMillis(200))   // its 100 ms retry
        assertTrue(TestServer.waitFor { a.captureSession != null })

        turn(0.5f)   // about the screen's axis: yaw = -0.7 * azimuth (-28.6°)
        assertEquals(20.05f, a.renderer.yaw, 0.05f)
        assertEquals(0f, a.renderer.pitch, 0.01f)
        a.glSurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        turn(1.0f)   // a finger on the sphere holds the view
        assertEquals(20.05f, a.renderer.yaw, 0.05f)

        // 设为壁纸: the first tap captures the sphere into the preview, the second applies it
        a.vrWallpaperBtnTV.performClick()
        assertTrue(TestServer.waitFor { a.bitmap != null && a.vrImageFL.isShown })
        a.vrWallpaperBtnTV.performClick()
        assertTrue(TestServer.waitFor { shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null })
    }
}
