/*
 * Shows a wallpaper's large image or its video full screen, with a CompassOverlayView on top that
 * turns with the device's heading, and a row of color swatches below. onCreate takes the
 * WallpaperItemModel handed over through MessengerUtil and picks the rotation-vector sensor if
 * there is one, or else the accelerometer plus magnetometer pair. It then finds the views, stacks
 * the overlay in the media container and loads the media. onResume registers the chosen sensors
 * and onPause unregisters them, so readings only arrive while the screen is in the foreground.
 * Each reading passes through lowPassFilter and into orientationAngles, and updateCompassRotation,
 * limited to one run per 50 ms, animates the overlay along the shorter arc.
 */
package com.calnevia.wallpaper.compass

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.player.VideoPlayerManager
import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.call.ActionDispatcher2
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.utils.formatUri
import compass.ui.ColorPickerClickListener
import compass.ui.CompassClickListener
import strings.StringUtils
import kotlin.math.abs

class CompassDetailActivity : BaseActivity(), SensorEventListener {
	/**
	 * Set in onCreate from the MessengerUtil handoff, or in onRestoreInstanceState from the saved
	 * bundle; null hides the media container.
	 */
	var wallpaperItem: WallpaperItemModel? = null
	private var enabledFlag = false
	private var videoContainer: ViewGroup? = null
	private var videoPlayer: WallpaperVideoPlayer? = null
	private var closeButton: ImageView? = null
	private var wallpaperImageView: SimpleDraweeView? = null
	var detailTextView: TextView? = null
	var detailImageView: View? = null
	var detailLayout: View? = null
	var isDetailsHidden = false
	var compassOverlay: CompassOverlayView? = null
	private var colorSelectorLayout: LinearLayout? = null

	var outerRingColor: Int = 0
	var innerRingColor: Int = 0
	var textColor: Int = 0

	private lateinit var sensorManager: SensorManager
	private var rotationVectorSensor: Sensor? = null
	private var accelerometerSensor: Sensor? = null
	private var magnetometerSensor: Sensor? = null
	private var hasRequiredSensors = false//有旋转矢量传感器，或加速度计和磁力计都有时才支持
	private var lastUpdateTime: Long = 0L
	private val compassEnabled = true//默认支持
	/**
	 * A 3x3 row-major rotation matrix filled by SensorManager, then read by getOrientation.
	 */
	private val rotationMatrix = FloatArray(9)
	/**
	 * Azimuth, pitch and roll in radians from SensorManager.getOrientation; only index 0 (azimuth)
	 * drives the overlay.
	 */
	private val orientationAngles = FloatArray(3)
	private val gravityValues = FloatArray(3)
	private val geomagneticValues = FloatArray(3)

	// 平滑系数 (用于滤波，减少方向数据抖动)
	private val smoothingFactor = 0.15f
	/**
	 * Filter state shared by both sensor paths. onResume registers either the rotation vector or
	 * the accelerometer and magnetometer pair, never both, so only one stream feeds it.
	 */
	private val smoothedValues = FloatArray(3)

	// 指南针更新频率控制
	private val minUpdateIntervalMs = 50L // 20fps最大速度
	/**
	 * Inflates one swatch without attaching it, tints its circle with the color, and appends it to
	 * colorSelectorLayout. The child's position therefore equals the order of the calls, which
	 * setRingColor relies on.
	 */
	private fun addColorOption(index: Int, color: Int, label: String) {
		val colorOptionView = LayoutInflater.from(this).inflate(
			R.layout.item_color_selector, colorSelectorLayout, false
		)

		colorOptionView.findViewById<View>(R.id.colorView).apply {
			setBackgroundResource(R.drawable.circle_color_selector)
			backgroundTintList = ColorStateList.valueOf(color)
		}

		colorOptionView.findViewById<TextView>(R.id.colorNameTV).text = label

		colorOptionView.setOnClickListener(
			ColorPickerClickListener(
				this@CompassDetailActivity, index, color
			)
		)
		colorSelectorLayout?.addView(colorOptionView)
	}

	override fun finish() {
		super.finish()
		overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
	}

	private fun loadImageOrVideo() {
		updateViewVisibility()
		WallpaperLog.debug(
			"CompassDetailActivity_Log",
			"loadImageOrVideo imageBigUrl:${wallpaperItem?.imageBigUrl},videoUrl:${wallpaperItem?.videoUrl}"
		)
		wallpaperImageView?.setImageURI(formatUri(wallpaperItem?.imageBigUrl))
		wallpaperItem?.videoUrl?.takeIf { !StringUtils.isBlank(it) }?.let {
			videoPlayer?.let {
				WallpaperLog.debug(
					"CompassDetailActivity_Log", "showVideo videoUrl:${wallpaperItem?.videoUrl ?: ""}"
				)
				VideoPlayerManager.play(
					player = it,
					videoUrl = wallpaperItem?.videoUrl ?: "",
					context = this,
					isActivityActive = ActionDispatcher2(14, this) as () -> Boolean,
				)
			}
		}
		updateViewVisibility()
	}

	private fun lowPassFilter(input: FloatArray, output: FloatArray): FloatArray {
		// A zero first component counts as no earlier value, and output is seeded with the input
		// and returned. Otherwise output moves 15% toward the input in place: from 10 toward 20
		// it becomes 11.5.
		val count = minOf(input.size, output.size)
		// A sensor that really reports 0 on its first axis restarts the filter at that raw
		// reading.
		if (output[0] == 0.0f) {
			System.arraycopy(input, 0, output, 0, count)
			return output
		}

		for (i in 0 until count) {
			output[i] = output[i] + smoothingFactor * (input[i] - output[i])
		}
		return output
	}

	override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
		setStatusSystemUI()
		setContentView(R.layout.compass_detail_activity)
		wallpaperItem = MessengerUtil.get("wallpaper_compass_detail_activity_data") as? WallpaperItemModel
		sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
		rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
		// Prefers the fused rotation-vector sensor; the accelerometer/magnetometer pair is only
		// looked up when it is missing, and both must exist.
		if (rotationVectorSensor == null) {
			accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
			magnetometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
			hasRequiredSensors = accelerometerSensor != null && magnetometerSensor != null
		} else {
			hasRequiredSensors = true
		}
		// Without sensors the screen still opens and shows the media; onResume simply registers
		// nothing, so the overlay never rotates.
		if (!hasRequiredSensors) {
			WallpaperLog.debug(
				"CompassDetailActivity_Log", "Device doesn't have required sensors for compass"
			)
			Toast.makeText(
				this, getString(R.string.compass_no_sensors), Toast.LENGTH_SHORT
			).show()
		}
		videoPlayer = findViewById(R.id.baseVideoPlayer)
		colorSelectorLayout = findViewById(R.id.compassSelectorLL)
		videoContainer = findViewById(R.id.baseCoreFL)
		closeButton = findViewById(R.id.closeIV)
		closeButton?.setOnClickListener(CompassClickListener(this, 2))

		wallpaperImageView = findViewById(R.id.wallpaperImageView)
		detailTextView = findViewById(R.id.baseDetailTV)
		detailImageView = findViewById(R.id.baseDetailImageView)
		detailLayout = findViewById(R.id.compassSelectorLL)
		colorSelectorLayout = findViewById(R.id.colorSelectorLL)

		// The overlay is built in code and added last to the container, filling it, so
		// bringToFront keeps it above the image and the video player.
		compassOverlay = CompassOverlayView(this)
		compassOverlay?.layoutParams = FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
		)
		videoContainer?.addView(compassOverlay)
		compassOverlay?.bringToFront()
		// Media is loaded before the colors, and the swatches are built after loadColorSettings so
		// that they take the resource colors.
		loadImageOrVideo()
		loadColorSettings()
		initColorSelector()

		detailTextView?.setOnClickListener(CompassClickListener(this, 0))
		wallpaperImageView?.setOnClickListener(CompassClickListener(this, 1))
	}

	override fun onDestroy() {
		super.onDestroy()
		try {
			videoPlayer?.let { VideoPlayerManager.stop(it) }
		} catch (e: Exception) {
			WallpaperLog.debug("CompassDetailActivity_Log", "Error stopping video: ${e.message}")
		}
		// Clears the handoff entry under the same key that onCreate read, so a later launch does
		// not pick up this item.
		MessengerUtil.remove("wallpaper_compass_detail_activity_data")
		videoPlayer?.let { VideoPlayerManager.stop(it) }
	}

	override fun onPause() {
		super.onPause()
		videoPlayer?.let {
			// Pausing happens only when the item has a non-blank video URL, matching the check
			// that loadImageOrVideo uses before playing.
			if (wallpaperItem?.videoUrl?.takeIf { url -> !StringUtils.isBlank(url) } != null) {
				VideoPlayerManager.pause(it)
			}
		}
		// Unregisters every sensor registered in onResume, so no readings or animations run while
		// the screen is paused.
		sensorManager.unregisterListener(this)
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)
		// Restores the item that onSaveInstanceState stored under the same key and reloads the
		// media; a missing entry leaves the current item as it is.
		savedInstanceState.getParcelable<WallpaperItemModel>("temp_compass_wallpaper_data")
			?.let {
				wallpaperItem = it
				loadImageOrVideo()
			}
	}

	override fun onResume() {
		super.onResume()
		videoPlayer?.let {
			if (wallpaperItem?.videoUrl?.takeIf { url -> !StringUtils.isBlank(url) } != null) {
				VideoPlayerManager.resume(it)
			}
		}
		if (compassEnabled && hasRequiredSensors) {
			if (rotationVectorSensor != null) {
				// SENSOR_DELAY_GAME delivers readings faster than the overlay is redrawn;
				// updateCompassRotation drops the extra ones.
				sensorManager.registerListener(
					this, rotationVectorSensor, SensorManager.SENSOR_DELAY_GAME
				)
			} else {
				accelerometerSensor?.let {
					sensorManager.registerListener(
						this, it, SensorManager.SENSOR_DELAY_GAME
					)
				}
				magnetometerSensor?.let {
					sensorManager.registerListener(
						this, it, SensorManager.SENSOR_DELAY_GAME
					)
				}
			}
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putParcelable("temp_compass_wallpaper_data", wallpaperItem)
	}

	override fun onSensorChanged(event: SensorEvent) {
		// Readings are ignored until the overlay exists.
		if (!compassEnabled || compassOverlay == null) return

		when (event.sensor.type) {
			Sensor.TYPE_ROTATION_VECTOR -> {
				// Only the first three rotation-vector components pass through, because count is
				// capped by smoothedValues' size of 3.
				val rotationMatrixFromVector = lowPassFilter(event.values, smoothedValues)
				SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationMatrixFromVector)
				SensorManager.getOrientation(rotationMatrix, orientationAngles)
				updateCompassRotation()
			}

			// Accelerometer readings are only stored here, unfiltered, and never rotate the
			// overlay by themselves; the overlay updates on magnetometer events, using the latest
			// stored gravity.
			Sensor.TYPE_ACCELEROMETER -> {
				// 存储加速度计数据 (用于备选方案)
				System.arraycopy(event.values, 0, gravityValues, 0, gravityValues.size)
			}

			Sensor.TYPE_MAGNETIC_FIELD -> {
				// 使用低通滤镜平滑数据，减少抖动
				val filteredMagnetic = lowPassFilter(event.values, smoothedValues)
				// The heading is recomputed only when getRotationMatrix reports success.
				System.arraycopy(
					filteredMagnetic, 0, geomagneticValues, 0, geomagneticValues.size
				)

				// 如果使用传统方法 (加速度计+磁力计)
				if (SensorManager.getRotationMatrix(
						rotationMatrix, null, gravityValues, geomagneticValues
					)
				) {
					SensorManager.getOrientation(rotationMatrix, orientationAngles)
					updateCompassRotation()
				}
			}
		}
	}

	private fun updateCompassRotation() {
		val currentTime = System.currentTimeMillis()
		// Throttle: with readings at 0, 30 and 60 ms after the last update, the 30 ms one is
		// dropped and the 60 ms one is drawn. lastUpdateTime starts at 0, so the first reading
		// always passes.
		if (currentTime - lastUpdateTime < minUpdateIntervalMs) {
			return
		}
		lastUpdateTime = currentTime
		// getOrientation gives azimuth in radians within −π..π. For example −π/2 becomes −90°, and
		// (−90 + 360) % 360 gives 270.
		var azimuth = Math.toDegrees(orientationAngles[0].toDouble()).toFloat()
		azimuth = (azimuth + 360) % 360
		compassOverlay?.let { overlay ->
			overlay.padding = (azimuth % 360 + 360) % 360
			// Cancelling keeps a running animation from writing currentRotation after the new
			// animation starts from that same value.
			overlay.animator?.cancel()
			var current = overlay.currentRotation
			var target = overlay.padding
			// 走最短的旋转方向
			if (abs(target - current) > 180) {
				// For example, from 350 to 10 the gap is 340, so target becomes 370 and the dial
				// turns 20° forward rather than 340° back. From 10 to 350, current becomes 370
				// instead.
				if (target > current) current += 360f else target += 360f
			}
			overlay.animator = ValueAnimator.ofFloat(current, target).apply {
				duration = 300
				interpolator = DecelerateInterpolator()
				addUpdateListener {
					// Each frame stores the animated angle on the overlay and redraws it; the
					// value can pass 360 after the shortest-arc shift.
					overlay.currentRotation = it.animatedValue as Float
					overlay.invalidate()
				}
				start()
			}
		}
	}

	override fun disableToastTip(): Boolean {
		return true
	}

	override fun getTipKey(): String {
		return CompassDetailActivity::class.java.name
	}

	private fun loadColorSettings() {
		outerRingColor = ContextCompat.getColor(this, R.color.compass_outer_ring)
		innerRingColor = ContextCompat.getColor(this, R.color.compass_inner_ring)
		textColor = ContextCompat.getColor(this, R.color.compass_text_color)
	}

	private fun initColorSelector() {
		// Clearing first means a repeated call rebuilds exactly three swatches, at indices 0 outer
		// ring, 1 inner ring and 2 text.
		colorSelectorLayout?.removeAllViews()
		addColorOption(0, outerRingColor, getString(R.string.compass_outer_ring_title))
		addColorOption(1, innerRingColor, getString(R.string.compass_inner_ring_title))
		addColorOption(2, textColor, getString(R.string.compass_text_title))
	}

	/**
	 * Retints only the swatch at position type among colorSelectorLayout's children, using the
	 * order from initColorSelector; an index outside the child count does nothing.
	 */
	fun setRingColor(type: Int, color: Int) {
		val count = colorSelectorLayout?.childCount ?: 0
		if (type < 0 || type >= count) return
		colorSelectorLayout?.getChildAt(type)
			?.findViewById<View>(R.id.colorView)
			?.backgroundTintList = ColorStateList.valueOf(color)
	}

	companion object {
		const val DEFAULT_VALUE: Int = 0
	}

	private fun updateViewVisibility() {
		// There is content when either the large image URL or the video URL is non-blank; a null
		// item counts as no content.
		val hasContent = wallpaperItem?.let {
			it.imageBigUrl?.takeIf { url -> !StringUtils.isBlank(url) }?.let { true } != null || it.videoUrl?.takeIf { url -> !StringUtils.isBlank(url) }
				?.let { true } != null
		} ?: false

		if (hasContent) {
			videoContainer?.visibility = View.VISIBLE
			closeButton?.background = AppCompatResources.getDrawable(this, R.drawable.back_white)
		} else {
			videoContainer?.visibility = View.GONE
		}
		val hasVideo = wallpaperItem?.videoUrl?.takeIf { !StringUtils.isBlank(it) } != null
		// The video player and the still image are shown in turn, never together, while the
		// overlay's visibility depends only on compassEnabled.
		if (hasVideo) {
			wallpaperImageView?.visibility = View.GONE
			videoPlayer?.visibility = View.VISIBLE
			compassOverlay?.visibility = if (compassEnabled) View.VISIBLE else View.GONE
		} else {
			wallpaperImageView?.visibility = View.VISIBLE
			videoPlayer?.visibility = View.GONE
			compassOverlay?.visibility = if (compassEnabled) View.VISIBLE else View.GONE
		}
	}

	override fun onStop() {
		super.onStop()
		// Pauses without checking for a video URL, unlike onPause; it runs after onPause in the
		// normal lifecycle.
		videoPlayer?.let { VideoPlayerManager.pause(it) }
	}
}
