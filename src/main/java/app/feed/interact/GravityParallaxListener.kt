/*
 * Moves the wallpaper and foreground of a gravity item by device tilt. It smooths accelerometer
 * readings and shifts the foreground half as far as the wallpaper, which gives a layered depth
 * effect; other sensor types are ignored.
 */
package app.feed.interact

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperInteractGravityDelegate.InteractFeedItemViewHolder

class GravityParallaxListener(
    private val holder: InteractFeedItemViewHolder,
    private val layer: GravityFeedWallpaperDelegate
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                val rawX = event.values[0]
                val rawY = event.values[1]
                holder.run {
                    // A low-pass filter: each reading pulls the stored value part of the way
                    // toward it. With sensitivity 0.1, a stored 0 and a reading of 5, the stored
                    // value becomes 0.5.
                    sensorDeltaX += layer.tiltSensitivity * (rawX - sensorDeltaX)
                    sensorDeltaY += layer.tiltSensitivity * (rawY - sensorDeltaY)

                    // A filtered 4 maps to 0.5 and anything beyond ±8 maps to ±1, so the offset
                    // never exceeds prevTiltX or prevTiltY.
                    val nx = (sensorDeltaX / 8f).coerceIn(-1f, 1f)
                    val ny = (sensorDeltaY / 8f).coerceIn(-1f, 1f)

                    // X is negated and Y is not, so the two axes follow the tilt in opposite
                    // senses.
                    tiltX = -nx * prevTiltX
                    tiltY = ny * prevTiltY

                    wallpaperView.translationX = tiltX
                    wallpaperView.translationY = tiltY

                    foregroundView.translationX = tiltX * 0.5f
                    foregroundView.translationY = tiltY * 0.5f
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // 不关心精度变化
    }

}
