/*
 * Shows a full-screen incoming-call screen above the lock screen, with answer and hang-up buttons
 * that act on the ringing call through TelecomManager and then close it. It is started through
 * newInstance, which reads the saved call image and video paths and passes them, together with the
 * caller's number, as extras. In onCreate the views are found before the data is applied, because
 * initData writes into those view fields. The background is the video when a video path is set and
 * otherwise an image from a local file. Video playback follows onResume, onStop and onDestroy, and
 * a local close broadcast finishes the screen.
 */
package com.calnevia.wallpaper.call

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.telecom.TelecomManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.WallpaperLog

import java.io.File

import app.player.VideoPlayerManager

class CallFloatActivity : BaseActivity() {

    private var callRootFL: ViewGroup? = null
    private var callNumTV: TextView? = null
    private var callFloatAnswerLL: LinearLayout? = null
    private var callFloatHangupLL: LinearLayout? = null
    private var callImageView: SimpleDraweeView? = null
    private var callVideoPlayer: WallpaperVideoPlayer? = null
    private var telecomManager: TelecomManager? = null
    private var imageUrl: String? = null
    private var videoUrl: String? = null

    /**
     * Registered in onCreate and unregistered in onDestroy through LocalBroadcastManager, so only
     * in-process local broadcasts reach it.
     */
    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "close_incoming_call_activity") {
                finish()
            }
        }
    }
    /**
     * Applies the fade to every exit, including the buttons and the close broadcast.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.call_float_activity)
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
        setSystemUI()
        registerChargeReceiver()
        // initView must run before initData; otherwise the null-safe calls there would skip the
        // number text and click listeners silently.
        initView()
        initData()
    }

    private fun registerChargeReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, IntentFilter("close_incoming_call_activity"))
    }

    private fun initData() {
        telecomManager = getSystemService(TELECOM_SERVICE) as TelecomManager
        imageUrl = intent.getStringExtra(CALL_IMAGE_URL)
        videoUrl = intent.getStringExtra(CALL_VIDEO_URL)
        // the caller's number handed on by newInstance
        callNumTV?.text = intent.getStringExtra("number")
        callFloatAnswerLL?.setOnClickListener { onAnswerClick(it) }
        callFloatHangupLL?.setOnClickListener { onHangupClick(it) }
        updateBgImageOrVideo()
    }

    fun onAnswerClick(view: View?) {
        // The platform requires the ANSWER_PHONE_CALLS permission for acceptRingingCall and
        // endCall; either way the screen closes straight after.
        telecomManager?.acceptRingingCall()
        finish()
    }

    fun onHangupClick(view: View?) {
        telecomManager?.endCall()
        finish()
    }

    private fun initView() {
        callImageView = findViewById(R.id.callFloatImageView)
        callVideoPlayer = findViewById(R.id.callFloatVideoPlayer)
        callRootFL = findViewById(R.id.callFloatRootFL)
        callNumTV = findViewById(R.id.callFloatNumTV)
        callFloatAnswerLL = findViewById(R.id.callFloatAnswerLL)
        callFloatHangupLL = findViewById(R.id.callFloatHangupLL)
    }

    private fun setSystemUI() {
        setStatusSystemUI()
        // FLAG_SHOW_WHEN_LOCKED lets this window appear above the keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
    }

    private fun updateBgImageOrVideo() {
        // A blank video path such as "" falls to the image; with a video, the image view also
        // stays visible.
        if (!videoUrl.isNullOrBlank()) {
            callVideoPlayer?.visibility = View.VISIBLE
            callImageView?.visibility = View.VISIBLE
            showVideo()
        } else {
            callVideoPlayer?.visibility = View.GONE
            callImageView?.visibility = View.VISIBLE
            showImage()
        }
    }

    private fun showImage() {
        if (imageUrl == null) {
            return
        }
        // The value is used as a local file path, not a URL; a blank string passes the null check.
        val uri = Uri.fromFile(File(imageUrl!!))
        callImageView?.setImageURI(uri)
    }

    private fun showVideo() {
        callVideoPlayer?.let { playView ->
            videoUrl?.let {videoUrl->
                // Playback continues only while this activity is alive
                VideoPlayerManager.play(playView, videoUrl, this, null, null) { !isFinishing && !isDestroyed }
            }
        }
    }

    private fun releaseVideo() {
        callVideoPlayer?.let { playView ->
            VideoPlayerManager.stop(playView)
        }
    }

    private fun resumeVideo() {
        callVideoPlayer?.let { playView ->
            VideoPlayerManager.resume(playView)
        }
    }

    private fun pauseVideo() {
        callVideoPlayer?.let { playView ->
            VideoPlayerManager.pause(playView)
        }
    }

    override fun onResume() {
        super.onResume()
        resumeVideo()
    }

    override fun onStop() {
        super.onStop()
        // Pausing in onStop rather than onPause keeps the video playing while the screen is only
        // partly covered.
        pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseVideo()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver)
    }

    companion object {
        const val TAG: String = "CallFloatActivity"

        const val CALL_IMAGE_URL = "call_image_url"
        const val CALL_VIDEO_URL = "call_video_url"

        /**
         * When both saved paths are blank it logs them and returns, so no screen opens.
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a receiver's, start the
         * screen, and a null number is replaced by the default number string.
         */
        fun newInstance(context: Context, number: String?) {
            val imageUrl = SPUtil.getString("call_image", "")
            val videoUrl = SPUtil.getString("call_video", "")
            if (imageUrl.isNullOrBlank() && videoUrl.isNullOrBlank()) {
                WallpaperLog.debug(TAG, "imageUrl:$imageUrl,videoUrl:$videoUrl")
                return
            }
            val intent = Intent(context, CallFloatActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val newNumber = number ?: context.getString(R.string.number_default)
            intent.putExtra("number", newNumber)
            intent.putExtra(CALL_IMAGE_URL, imageUrl)
            intent.putExtra(CALL_VIDEO_URL, videoUrl)
            context.startActivity(intent)
        }


    }
}
