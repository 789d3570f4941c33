/*
 * Previews a charging screen built from an image or video passed in the intent, shows the live
 * battery percentage, and lets the user make that media the charging animation. onCreate binds
 * views, picks video or image, registers the battery receiver and wires the click listeners;
 * applyChargeAnim then either stores a local URL under the charging_image preference and finishes,
 * or starts a download first. The receiver registered in onCreate is released in onDestroy,
 * hideRunnable is posted in onResume and removed in onStop, and the video player is resumed,
 * paused and stopped along the same lifecycle.
 */
package com.calnevia.wallpaper.charge

import app.ui.list.ActionRunnable
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.charge.ChargeActionFunction
import app.charge.ChargeClickListener
import app.charge.ChargePathCallback
import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.permission.PermissionInfo
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.utils.DateUtil
import com.calnevia.wallpaper.utils.MediaUtil
import com.calnevia.wallpaper.utils.PermissionUtil
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.utils.formatUri
import com.calnevia.wallpaper.utils.isLocalUrl
import app.media.PermissionsDialog
import app.player.VideoPlayerManager
import app.melrilia.TaskRunnable

class ChargeActivity : BaseActivity() {
    var timeTextView: TextView? = null
    var dateTextView: TextView? = null
    var progressTextView: TextView? = null
    var backImageView: ImageView? = null
    var wallpaperButtonView: TextView? = null
    var permissionsGranted: Boolean = false
    var permissionDialog: PermissionsDialog? = null
    var isReady: Boolean = false
    var chargeImageView: SimpleDraweeView? = null
    var videoPlayer: WallpaperVideoPlayer? = null
    var videoUrl: String? = null
    var imageUrl: String? = null
    var rootLayout: FrameLayout? = null
    var displayLayout: FrameLayout? = null
    var lightningImageView: ImageView? = null
    var blinkAnimation: Animation? = null
    /**
     * Bound to the main looper, so hideRunnable runs on the UI thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    val hideRunnable: TaskRunnable = TaskRunnable(14, this)

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level arrives right after
     * registration and again on each change.
     */
    val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                val level: Int = intent.getIntExtra("level", -1)
                // Level times 100 over scale, truncated: level 45 of scale 100 gives 45%, level 2
                // of scale 3 gives 66%, and a missing level (-1) with scale 100 shows -1%.
                val percentage: Int =
                    ((level * 100).toFloat() / intent.getIntExtra("scale", 100)).toInt()
                progressTextView?.text = "$percentage%"
            }
        }
    }

    /**
     * Does nothing until videoPlayer is bound; a null videoUrl is passed on as an empty string.
     */
    fun showVideo() {
        WallpaperLog.debug("ChargeActivity", "showVideo videoUrl:$videoUrl")
        videoPlayer?.let {
            VideoPlayerManager.play(it,
                    videoUrl ?: "",
                    this,
                    null,
                    null,
                    ChargeActionFunction(this, 0))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.charge_activity)
        setStatusSystemUI()
        // Lets this screen show over the lock screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        videoPlayer = this.findViewById(R.id.chargeVideoPlayer)
        chargeImageView = this.findViewById(R.id.chargeImageView)
        rootLayout = this.findViewById(R.id.chargeRootFL)
        displayLayout = this.findViewById(R.id.chargeDisplayFL)
        lightningImageView = this.findViewById(R.id.chargingLightningIV)
        timeTextView = this.findViewById(R.id.timeTV)
        dateTextView = this.findViewById(R.id.dateTV)
        progressTextView = this.findViewById(R.id.chargingProgressTV)
        backImageView = this.findViewById(R.id.backChargeIV)
        wallpaperButtonView = this.findViewById(R.id.chargeWallpaperBtnTV)

        // Posted to the display layout, so it runs on the UI thread once that view is attached.
        displayLayout?.post(ActionRunnable(11, this))

        imageUrl = intent.getStringExtra("image_url")
        videoUrl = intent.getStringExtra("video_url")
        // With no video only the image is shown; with a video both views are visible and no image
        // URI is set here.
        if (videoUrl.isNullOrBlank()) {
            videoPlayer?.visibility = View.GONE
            chargeImageView?.visibility = View.VISIBLE
            chargeImageView?.setImageURI(imageUrl.formatUri())
        } else {
            videoPlayer?.visibility = View.VISIBLE
            chargeImageView?.visibility = View.VISIBLE
            showVideo()
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(this.batteryReceiver, intentFilter)
        backImageView?.setOnClickListener(ChargeClickListener(this, 0))

        // Rechecked in onResume as well, so a grant made while the screen was in the background is
        // seen on return.
        permissionsGranted = PermissionUtil.checkPermissions(this, buildPermissionList())
        wallpaperButtonView?.setOnClickListener(ChargeClickListener(this, 1))

        rootLayout?.setOnClickListener(ChargeClickListener(this, 2))

        // The clear-screen hint shows only once: a count of 0 shows it and stores 1, so later
        // launches skip the toast.
        val clearTipCount = SPUtil.getInt("charge_clear_tip", 0)
        if (clearTipCount == 0) {
            ToastUtil.showShort(this.getString(R.string.feed_clear_screen))
            SPUtil.putInt("charge_clear_tip", clearTipCount + 1)
        }
    }

    fun applyChargeAnim() {
        val video = videoUrl
        val image = imageUrl
        // Local files are applied right away; remote ones are downloaded first
        if ((!video.isNullOrBlank() && video.isLocalUrl()) || (video.isNullOrBlank() && !image.isNullOrBlank() && image.isLocalUrl())) {
            if (!videoUrl.isNullOrBlank()) {
                // Videos are stored under the same charging_image key as images.
                SPUtil.putString("charging_image", videoUrl)
            } else if (!imageUrl.isNullOrBlank()) {
                SPUtil.putString("charging_image", imageUrl)
            }
            ToastUtil.showShort(getString(R.string.charge_success))
            finish()
        } else {
            // Otherwise a toast announces the download and the media is saved under a fixed file
            // name; the activity is not finished in this branch.
            ToastUtil.showShort(this.getString(R.string.downloading))

            if (!videoUrl.isNullOrBlank()) {
                MediaUtil.downloadVideo(this,
                                        "charging.mp4",
                                        videoUrl ?: "",
                                        ChargePathCallback(this, 1))
            } else {
                MediaUtil.downloadImage(this,
                                        "charging.jpg",
                                        imageUrl ?: "",
                                        ChargePathCallback(this, 0))
            }
        }
    }

    /**
     * Builds a fresh list of three entries on each call: the overlay permission, a custom
     * SYSTEM_ALERT_WINDOW_BG_DIALOG entry that is not a manifest constant, and the
     * battery-optimisation exemption whose description embeds the app name.
     */
    fun buildPermissionList(): ArrayList<PermissionInfo> {
        val list: ArrayList<PermissionInfo> = arrayListOf(PermissionInfo(this.getString(
            R.string.permission_float), this.getString(R.string.permission_float_charge_desc), Manifest.permission.SYSTEM_ALERT_WINDOW, 0))

        list.add(PermissionInfo(this.getString(R.string.permission_bg_dialog),
                                this.getString(R.string.permission_bg_dialog_desc),
                                "SYSTEM_ALERT_WINDOW_BG_DIALOG",
                                0))

        val appName: String = this.getString(R.string.app_name)
        list.add(PermissionInfo(this.getString(R.string.permission_battery_optimization_name),
                                this.getString(R.string.permission_battery_optimization_desc,
                                               appName),
                                Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                                1))

        return list
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Playback restarts after a configuration change only when a video was given.
        if (!videoUrl.isNullOrBlank()) {
            showVideo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerReceiver in onCreate; a receiver still registered when the activity
        // is destroyed is leaked.
        unregisterReceiver(this.batteryReceiver)
        lightningImageView?.clearAnimation()
        videoPlayer?.let { VideoPlayerManager.stop(it) }
    }

    override fun onStop() {
        super.onStop()
        // Removing the posted task keeps it from running while stopped; onResume posts it again.
        mainHandler.removeCallbacks(this.hideRunnable)
        videoPlayer?.let { VideoPlayerManager.pause(it) }
    }

    override fun onResume() {
        super.onResume()
        videoPlayer?.let { VideoPlayerManager.resume(it) }
        mainHandler.post(this.hideRunnable)
        dateTextView?.text = DateUtil.getDate()
        // The blink restarts only when an animation has been set and the icon has none attached,
        // so a resume does not restart one already running.
        if ((this.blinkAnimation != null) && (lightningImageView?.animation == null)) {
            lightningImageView?.startAnimation(this.blinkAnimation)
        }
        permissionsGranted = PermissionUtil.checkPermissions(this, buildPermissionList())
        // When the permission dialog is open, its adapter is given the dialog's current permission
        // list and redrawn.
        val visible: Boolean = permissionDialog != null && permissionDialog!!.isShowing
        if (visible) {
            val list: List<PermissionInfo> =
                permissionDialog!!.permissionsData.permissionList
            permissionDialog!!.adapter.items = list
            permissionDialog!!.adapter.notifyDataSetChanged()
        }
    }
}
