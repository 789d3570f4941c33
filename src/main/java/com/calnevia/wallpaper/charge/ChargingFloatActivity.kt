/*
 * Shows a full-screen charging display over the lock screen, playing a video or showing an image
 * file, with the live battery percentage. It finishes on a local CLOSE_CHARGING broadcast, and
 * onCreate wires a settings button, a close button, a swipe listener and a double-tap listener.
 * The screen is kept on only while resumed, an exit tip appears on each resume while its
 * preference is true or unset, and both receivers registered in onCreate are removed in onDestroy
 * through the same manager that added them.
 */
package com.calnevia.wallpaper.charge

import app.ui.list.ActionRunnable
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.camera.core.impl.utils.a_2
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.charge.ChargingFloatClickListener
import app.charge.SwipeCloseListener
import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.call.ActionDispatcher2
import com.calnevia.wallpaper.extension.setOnDoubleClickListener
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.utils.DateUtil
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.view.SwipeCloseFrameLayout
import java.io.File
import app.player.VideoPlayerManager
import app.melrilia.TaskRunnable

class ChargingFloatActivity : BaseActivity() {
    var timeTextView: TextView? = null
    var dateTextView: TextView? = null
    var progressTextView: TextView? = null
    var closeImageView: ImageView? = null
    var lightningImageView: ImageView? = null
    var blinkAnimation: Animation? = null
    var chargeImageView: SimpleDraweeView? = null
    var videoPlayer: WallpaperVideoPlayer? = null
    var videoUrl: String? = null
    var imageUrl: String? = null
    var swipeLayout: SwipeCloseFrameLayout? = null
    var displayLayout: FrameLayout? = null
    var exitTipView: TextView? = null
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    var tipPopup: PopupWindow? = null

    val hideRunnable: TaskRunnable = TaskRunnable(15, this)

    /**
     * Registered through LocalBroadcastManager, so only in-app local broadcasts reach it, and only
     * CLOSE_CHARGING finishes the activity.
     */
    val closeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("CLOSE_CHARGING" == intent.action) {
                finish()
            }
        }
    }

    val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                val level: Int = intent.getIntExtra("level", -1)
                val percentage: Int =
                    ((level * 100).toFloat() / intent.getIntExtra("scale", 100)).toInt()
                progressTextView?.text = "$percentage%"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)

        setContentView(R.layout.charging_top_activity)
        setStatusSystemUI()
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        videoPlayer = this.findViewById(R.id.chargeVideoPlayer)
        chargeImageView = this.findViewById(R.id.chargeImageView)

        swipeLayout = this.findViewById(R.id.chargingRootFL)
        displayLayout = this.findViewById(R.id.chargeDisplayFL)
        exitTipView = this.findViewById(R.id.exitTipTV)

        timeTextView = this.findViewById(R.id.timeTV)
        dateTextView = this.findViewById(R.id.dateTV)
        progressTextView = this.findViewById(R.id.chargingProgressTV)
        closeImageView = this.findViewById(R.id.closeChargeIV)
        lightningImageView = this.findViewById(R.id.chargingLightningIV)

        val settingsImageView: ImageView? = this.findViewById(R.id.settingsIV)
        settingsImageView?.setOnClickListener(ChargingFloatClickListener(this, 0))

        displayLayout?.post(ActionRunnable(12, this))

        imageUrl = intent.getStringExtra("image_url")
        videoUrl = intent.getStringExtra("video_url")
        // Video case: both views are visible and playback starts; ActionDispatcher2 kind 12 goes
        // to the player and, when invoked, reports whether this activity is neither finishing nor
        // destroyed.
        if (!videoUrl.isNullOrBlank()) {
            chargeImageView?.visibility = View.VISIBLE
            videoPlayer?.visibility = View.VISIBLE
            videoUrl?.let {
                WallpaperLog.debug("ChargingTopActivity_Log", "Setting up video playback: $it")
                videoPlayer?.let { player ->
                    VideoPlayerManager.play(player,
                            it,
                            this,
                            null,
                            null,
                            ActionDispatcher2(12, this))
                }
            }
        } else {
            videoPlayer?.visibility = View.GONE
            chargeImageView?.visibility = View.VISIBLE

            imageUrl?.let { url ->
                val imageUri: Uri = Uri.fromFile(File(url))
                chargeImageView?.setImageURI(imageUri)
            }
        }

        // A local registration must be undone through LocalBroadcastManager, as onDestroy does,
        // not through the activity's unregisterReceiver.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(this.closeReceiver, IntentFilter("CLOSE_CHARGING"))

        val batteryFilter: IntentFilter = IntentFilter()
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(this.batteryReceiver, batteryFilter)

        swipeLayout?.setOnSwipeCloseListener(SwipeCloseListener(this))
        closeImageView?.setOnClickListener(ChargingFloatClickListener(this, 1))

        swipeLayout?.setOnDoubleClickListener(onDoubleClick = ActionCallback(17, this))
    }

    override fun finish() {
        // Video is stopped here rather than in onDestroy, and the fade transition is set after
        // super.finish so it applies to the closing animation.
        super.finish()
        videoPlayer?.let { VideoPlayerManager.stop(it) }
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
    }

    override fun onPause() {
        super.onPause()
        mainHandler.removeCallbacks(this.hideRunnable)
        // Cleared on pause and added in onResume, so the display stays awake only while this
        // screen is in the foreground.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        // Pause here and resume in onResume touch the player only when a video URL was given,
        // matching the image-only case where the player is hidden.
        if (!videoUrl.isNullOrBlank()) {
            videoPlayer?.let { VideoPlayerManager.pause(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Removed in onPause, so it does not run while paused.
        mainHandler.post(this.hideRunnable)
        dateTextView?.text = DateUtil.getDate()
        if ((this.blinkAnimation != null) && (lightningImageView?.animation == null)) {
            lightningImageView?.startAnimation(this.blinkAnimation)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val isTipVisible: Boolean =
            SPUtil.getBoolean("charging_exit_tip", true)
        if (isTipVisible) {
            exitTipView?.let {
                it.visibility = View.VISIBLE
                it.text = this.getString(R.string.charging_exit_tip)
                it.postDelayed(a_2(28, this, it), 3000L)
            }
        }
        if (!videoUrl.isNullOrBlank()) {
            videoPlayer?.let { VideoPlayerManager.resume(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each receiver is released through the same manager that registered it in onCreate.
        unregisterReceiver(this.batteryReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.closeReceiver)
    }
}
