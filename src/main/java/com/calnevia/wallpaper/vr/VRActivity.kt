/*
 * Shows the back camera's preview on a sphere drawn with OpenGL, and the user looks around the
 * sphere by turning the device; buttons and gestures start the interactive wallpaper flow or close
 * the screen. onResume starts a background HandlerThread, opens the camera, and registers for game
 * rotation vector events. onPause undoes this in reverse order: it cancels pending retries, closes
 * the session and the device, stops the thread, releases the preview surface and pauses the GL
 * view. The camera is opened only once the renderer has a surface texture to draw into. Sensor
 * readings become damped pitch and yaw values that are pushed into the renderer, except while a
 * finger rests on the GL view.
 */
package com.calnevia.wallpaper.vr

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.Surface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.extension.hide
import com.calnevia.wallpaper.extension.show

import app.gesture.CameraSessionCallback
import app.gesture.SphereRenderer

class VRActivity : BaseActivity(), SensorEventListener {

    lateinit var glSurfaceView: GLSurfaceView
    /**
     * Draws on glSurfaceView, and its texture is the target the camera preview writes into.
     */
    lateinit var renderer: SphereRenderer

    lateinit var sensorManager: SensorManager
    /**
     * Null when the device has no game rotation vector sensor; then no listener is registered and
     * pitch and yaw never change from their initial values.
     */
    var rotationSensor: Sensor? = null

    lateinit var vrImageFL: FrameLayout
    lateinit var imageView: SimpleDraweeView
    lateinit var vrWallpaperBtnTV: TextView
    lateinit var vrCloseIV: ImageView
    /**
     * Flipped by each tap on vrImageFL; it starts false, so the first tap hides the buttons.
     */
    var areButtonsHidden = false

    lateinit var cameraManager: CameraManager
    var cameraDevice: CameraDevice? = null
    var captureSession: CameraCaptureSession? = null
    lateinit var backgroundThread: HandlerThread
    /**
     * Recreated on every onResume, because onPause ends the thread and a Java thread cannot be
     * started a second time.
     */
    lateinit var backgroundHandler: Handler
    /**
     * Runs the openCamera retries on the main thread; onPause clears it so a pending retry cannot
     * open the camera after the activity has paused.
     */
    private val retryHandler = Handler(Looper.getMainLooper())
    /**
     * Wraps renderer.texture for the capture session and is released whenever it is replaced and
     * in onPause.
     */
    private var previewSurface: Surface? = null

    var bitmap: Bitmap? = null

    /**
     * Orientation angles in degrees, overwritten by each accepted sensor event.
     */
    var pitch = INITIAL_VALUE.toFloat()
    var yaw = INITIAL_VALUE.toFloat()

    var offsetX = INITIAL_VALUE.toFloat()

    var offsetY = INITIAL_VALUE.toFloat()

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the GL view, which freezes the
     * orientation while the screen is touched.
     */
    var isSensorLocked = false

    override fun getTipKey() = VRActivity::class.java.name

    val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vr_activity)

        vrImageFL = findViewById(R.id.vrImageFL)
        imageView = findViewById(R.id.vrImageView)
        vrWallpaperBtnTV = findViewById(R.id.vrWallpaperBtnTV)
        vrCloseIV = findViewById(R.id.vrCloseIV)
        glSurfaceView = findViewById(R.id.ar_surface_view)
        // The GLES 2 context version has to be set before setRenderer, which creates the rendering
        // thread.
        glSurfaceView.setEGLContextClientVersion(2)

        renderer = SphereRenderer(this)
        glSurfaceView.setRenderer(renderer)
        glSurfaceView.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY

        glSurfaceView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> isSensorLocked = true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isSensorLocked = false
            }
            // Consuming every event is what lets ACTION_UP reach this listener, so the lock is
            // always released.
            true
        }

        val backButton = findViewById<ImageView>(R.id.backIV)

        backButton.setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.vrApplyIV).setOnClickListener {
            startWallpaperActivity(WallpaperTypeUtil.TYPE_INTERACT)
        }

        vrCloseIV.setOnClickListener {
            finish()
        }

        vrWallpaperBtnTV.setOnClickListener {
            startWallpaperActivity(WallpaperTypeUtil.TYPE_INTERACT)
        }

        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // May return null, which leaves rotationSensor null.
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)

        vrImageFL.setOnLongClickListener {
            getWallpaperSetupHelper().startWallpaperListenSetResult(
                this,
                WallpaperTypeUtil.TYPE_INTERACT
            )
            // Returning true consumes the long press, so the click listener below does not also
            // toggle the buttons.
            true
        }

        vrImageFL.setOnClickListener {
            toggleButtons()
        }
    }

    override fun onPause() {
        // Pending retries are cancelled first, so none can reopen the camera during teardown.
        retryHandler.removeCallbacksAndMessages(null)
        try {
            captureSession?.close()
            captureSession = null
            cameraDevice?.close()
            cameraDevice = null
        } catch (e: Exception) {
            Log.e("VRActivity", "Failed to close camera", e)
        }
        // quitSafely lets messages already queued finish, and join then waits for the thread, so
        // no camera callback runs on it after this point.
        backgroundThread.quitSafely()
        try {
            backgroundThread.join()
        } catch (e: InterruptedException) {
            Log.e("VRActivity", "Failed to stop background thread", e)
        }
        // The surface is released only after the session and device that wrote into it have been
        // closed.
        previewSurface?.release()
        previewSurface = null
        glSurfaceView.onPause()
        super.onPause()
        sensorManager.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        glSurfaceView.onResume()
        backgroundThread = HandlerThread("CameraBackground")
        backgroundThread.start()
        backgroundHandler = Handler(backgroundThread.looper)

        // Without the camera permission the sphere keeps running with its sensors, but no preview
        // is fed in.
        if (glSurfaceView.isEnabled && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera()
        }
        rotationSensor?.also { sensor ->
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_GAME_ROTATION_VECTOR && !isSensorLocked) {
            // getRotationMatrixFromVector accepts a 16-element 4x4 matrix, and getOrientation
            // reads azimuth, pitch and roll from it in radians.
            val rotationMatrix = FloatArray(16)
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
            val orientation = FloatArray(3)
            SensorManager.getOrientation(rotationMatrix, orientation)

            // Damp the device rotation and invert the yaw direction
            val yawDegrees = Math.toDegrees(orientation[0].toDouble())
            // For example, an azimuth of 90 degrees gives 90 * -0.7 = -63 as the yaw.
            yaw = yawDegrees.toFloat() * -0.7F

            val pitchDegrees = Math.toDegrees(orientation[1].toDouble())
            val rawPitch = pitchDegrees.toFloat()
            // Pitch is scaled and then clamped: 30 degrees gives 21, and 80 degrees gives 56,
            // which is limited to 40.
            pitch = (rawPitch * 0.7F).coerceIn(-40f, 40f)

            // The renderer reads these fields on its GL thread; they are written from the sensor
            // callback thread.
            renderer.pitch = pitch
            renderer.yaw = yaw
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Required for SensorEventListener
    }

    fun toggleButtons() {
        areButtonsHidden = !areButtonsHidden
        if (areButtonsHidden) {
            vrWallpaperBtnTV.hide()
            vrCloseIV.hide()
        } else {
            vrWallpaperBtnTV.show()
            vrCloseIV.show()
        }
    }

    /**
     * Opens the first back camera. If the renderer has no surface texture yet, it calls itself
     * again after 100 ms until one exists, and then starts a preview session whose callbacks run
     * on backgroundHandler.
     */
    fun openCamera() {
        try {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val cameraId = findBackCameraId()
                // An empty id means no back-facing camera was found or the list could not be read,
                // so nothing is opened and no retry is scheduled.
                if (cameraId.isEmpty()) {
                    return
                }
                // Retry until the renderer has created its surface texture
                if (!::renderer.isInitialized || !renderer.isSurfaceReady || renderer.texture == null) {
                    Log.d(
                        "VRActivity",
                        "Waiting for surfaceTexture to be initialized"
                    )
                    retryHandler.postDelayed({
                        openCamera()
                    }, 100)
                    return
                }
                cameraManager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                    override fun onOpened(camera: CameraDevice) {
                        // Kept so that onPause can close the device.
                        cameraDevice = camera
                        // The camera feeds the sphere's texture through a repeating preview session
                        previewSurface?.release()
                        // The surface is built only now, after the retry loop has ensured that
                        // renderer.texture is non-null.
                        val surface = Surface(renderer.texture)
                        previewSurface = surface
                        val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply { addTarget(surface) }
                        camera.createCaptureSession(listOf(surface), CameraSessionCallback(this@VRActivity, builder), backgroundHandler)
                    }

                    override fun onDisconnected(camera: CameraDevice) {
                        // After a disconnect or an error the device is closed and its reference
                        // dropped, and the camera is not reopened until the next onResume.
                        camera.close()
                        cameraDevice = null
                    }

                    override fun onError(camera: CameraDevice, error: Int) {
                        Log.e("VRActivity", "Camera error: $error")
                        camera.close()
                        cameraDevice = null
                    }
                }, backgroundHandler)
            }
        } catch (e: CameraAccessException) {
            Log.e("VRActivity", "Failed to open camera", e)
        } catch (e: SecurityException) {
            Log.e("VRActivity", "No camera permission", e)
        } catch (e: Exception) {
            Log.e("VRActivity", "Error opening camera", e)
        }
    }

    /**
     * Returns the id of the first camera in cameraIdList whose LENS_FACING is BACK. It returns an
     * empty string when there is none or when a CameraAccessException is thrown; any other
     * exception propagates to openCamera's catch.
     */
    fun findBackCameraId(): String {
        try {
            for (cameraId in cameraManager.cameraIdList) {
                val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                    return cameraId
                }
            }
        } catch (e: CameraAccessException) {
            Log.e("VRActivity", "Failed to access camera", e)
        }
        return ""
    }

    companion object {
        /**
         * Zero, the starting value for pitch, yaw and both offsets.
         */
        const val INITIAL_VALUE = 0
    }
}
