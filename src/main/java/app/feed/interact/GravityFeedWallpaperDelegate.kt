/*
 * Binds gravity-interactive wallpaper items, each with a background and a foreground image, and
 * drives their parallax from the accelerometer only while the item is attached. bindExtras loads
 * the images and gives the holder a fresh GravityParallaxListener that receives both the holder
 * and this delegate. onViewAttached registers that listener, and onViewDetached unregisters it.
 * The holder's sensorManager field doubles as the registration flag, being set on attach and
 * cleared on detach. Tapping interact starts GravityWallpaperService with data built from the
 * item.
 */
package app.feed.interact

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.feed.DetailFeedViewModel
import com.calnevia.wallpaper.feed.itembinder.BaseFeedWallpaperItemDelegate.BaseViewHolder
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperInteractGravityDelegate.InteractFeedItemViewHolder
import com.calnevia.wallpaper.interact.gravity.GravityWallpaperService
import com.calnevia.wallpaper.model.WallpaperItemModel
import app.feed.detail.BottomBarToggleListener
import app.feed.detail.DetailFeedCallback

/**
 * No bottom tools handler is passed to the base delegate for this item type.
 */
class GravityFeedWallpaperDelegate(
    activity: AppCompatActivity,
    detailFeedViewModel: DetailFeedViewModel,
    bottomBarToggleListener: BottomBarToggleListener,

    detailFeedCallback: DetailFeedCallback
) : WallpaperItemDelegate(
    activity,
    detailFeedViewModel,
    bottomBarToggleListener,
    null,
    detailFeedCallback
) {

    @SuppressLint("ServiceCast")
    private val sensorManager: SensorManager = activity
        .getSystemService(AppCompatActivity.SENSOR_SERVICE) as SensorManager
    /**
     * Null on devices without an accelerometer.
     */
    val accelerometerSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    val tiltSensitivity = 0.2f

    // Size of the background view, read after layout
    var viewWidth = 0
    var viewHeight = 0

    /**
     * The most recently attached holder, or null once that holder detaches.
     */
    var currentHolder: InteractFeedItemViewHolder? = null

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.feed_item_gravity, parent, false)
        return InteractFeedItemViewHolder(view)
    }

    override fun onViewAttached(holder: RecyclerView.ViewHolder) {
        val interactHolder = holder as InteractFeedItemViewHolder
        currentHolder = interactHolder

        // Register sensor listener when item becomes visible
        val listener = interactHolder.gravityListener
        // Registering only when the holder has no sensorManager yet keeps a repeated attach from
        // adding the same listener twice; a holder with no listener is skipped.
        if (listener != null && interactHolder.sensorManager == null) {
            interactHolder.sensorManager = interactHolder.itemView.context
                .getSystemService(AppCompatActivity.SENSOR_SERVICE) as SensorManager

            val accelerometer = interactHolder.sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            // Without an accelerometer the listener is never registered, but sensorManager stays
            // set, so later attaches skip registration until a detach clears it.
            if (accelerometer != null) {
                interactHolder.sensorManager?.registerListener(
                    listener,
                    accelerometer,
                    SensorManager.SENSOR_DELAY_GAME
                )
            }
        }
    }

    override fun onViewDetached(holder: RecyclerView.ViewHolder) {
        val interactHolder = holder as InteractFeedItemViewHolder

        // Unregister sensor listener when item becomes invisible
        interactHolder.sensorManager?.unregisterListener(interactHolder.gravityListener)
        // Clearing the manager lets the next attach register the listener again.
        interactHolder.sensorManager = null
        // Only the matching holder clears currentHolder: if A attaches, then B attaches, and then
        // A detaches, currentHolder stays B.
        if (currentHolder == interactHolder) currentHolder = null
    }

    override fun bindExtras(
        holder: BaseViewHolder,
        wallpaperItemModel: WallpaperItemModel
    ) {
        val interactHolder = holder as InteractFeedItemViewHolder
        // Load wallpaper and foreground images
        val bgImageUrl = wallpaperItemModel.imageBigUrl
        val wallpaperView = interactHolder.wallpaperView
        wallpaperView.setImageURI(bgImageUrl)

        val dynamicImageUrl = wallpaperItemModel.imageForegroundUrl
        interactHolder.foregroundView.setImageURI(dynamicImageUrl)

        // Setup wallpaper view for gravity effect
        wallpaperView.post {

        }

        // A new listener is created on every bind; it is registered only on a later attach.
        interactHolder.gravityListener = GravityParallaxListener(interactHolder,this)
    }

    override fun onInteractClick(context: Context, wallpaperItemModel: WallpaperItemModel){
        // Any failure starting the service is reported to the user through showSetWallpaperError
        // instead of propagating.
        try {
            GravityWallpaperService.newInstance(context,buildInteractData(wallpaperItemModel))
        } catch (e: Exception) {
            showSetWallpaperError(context,e)
        }

    }
}
