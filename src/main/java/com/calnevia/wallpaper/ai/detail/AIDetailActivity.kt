/*
 * Shows one AI wallpaper result, with loading, content and error states. The result is either an
 * item already held in MessengerUtil under a fixed key or one generated from a text description.
 * onCreate binds the views, reads the stored item and two intent extras, then runs
 * updateVisibility and startGeneration. A blank generate type loads the stored item at once; any
 * other type asks AIDetailViewModel to generate and observes the LiveData it returns. Video
 * playback follows the lifecycle through VideoPlayerManager, and the stored item is removed only
 * when the activity is finally destroyed.
 */
package com.calnevia.wallpaper.ai.detail

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import ai.detail.handlers.AIDetailClickListener
import ai.detail.handlers.AIDetailObserver
import app.callback.FunctionDelegateObserver
import app.gesture.WallpaperLongClickListener
import app.media.PermissionDescDialog
import app.player.VideoPlayerManager
import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.call.ActionDispatcher2
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.utils.MediaUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.utils.formatUri
import com.calnevia.wallpaper.view.AILabelView
import com.calnevia.wallpaper.view.AILoadingView

class AIDetailActivity : BaseActivity() {
    /**
     * The viewModels() delegate keeps the same view model across configuration changes, which is
     * why it holds only a weak reference back to the activity.
     */
    val viewModel: AIDetailViewModel by viewModels()
    /**
     * Dismissed both in the permission result and in saveMedia; the null-safe calls let either run
     * first.
     */
    var progressDialog: PermissionDescDialog? = null
    var loadingView: AILoadingView? = null
    var coreLayout: ViewGroup? = null
    var videoPlayer: WallpaperVideoPlayer? = null
    var closeView: ImageView? = null
    var detailText: TextView? = null
    var errorRoot: ViewGroup? = null
    var errorIcon: ImageView? = null
    var imageView: SimpleDraweeView? = null
    var labelView: AILabelView? = null
    /**
     * Null until onCreate reads it. A non-null item whose image and video URLs are both blank
     * still counts as not ready in updateVisibility.
     */
    var wallpaperItem: WallpaperItemModel? = null
    var contentText: CharSequence? = null
    /**
     * After onCreate this is never null: a missing extra becomes blank, which selects the
     * stored-item path. "video" selects the video player, and any other non-blank value selects
     * the image view.
     */
    var generateType: String? = null
    /**
     * True while toggleControls has the overlay controls hidden.
     */
    var toggled: Boolean = false
    companion object {
        private const val TAG = "AIDetailActivity_Log"
        const val sentinel = 0

        // 打开 AI 详情：generateType 为空时显示 MessengerUtil 里已有的结果，否则按描述生成
        fun openThisPage(context: android.content.Context, contentText: CharSequence, generateType: String) {
            val intent = android.content.Intent(context, AIDetailActivity::class.java)
            intent.putExtra("content_text", contentText)
            intent.putExtra("generate_type", generateType)
            context.startActivity(intent)
        }
    }

    override fun getTipKey(): String = AIDetailActivity::class.java.name

    override fun finish() {
        super.finish()
        // The same alpha animations as onCreate are applied after super.finish, so the page fades
        // out rather than using the default exit transition.
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
    }

    // Activity result launcher for permissions
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.values.all { it }) {
            // Saves only when every requested permission was granted; note that all() on an empty
            // result map is also true.
            saveMedia()
        }
        // The dialog is dismissed whether or not anything was saved.
        progressDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
        setStatusSystemUI()
        setContentView(R.layout.ai_detail_activity)
        // Initialize ViewModel
        viewModel.apply {
            // Gives the view model a weak handle to this activity; onResume sets it again and
            // onDestroy clears it.
            setActivity(this@AIDetailActivity)
        }
        // Initialize UI
        videoPlayer = findViewById(R.id.aiVideoPlayer)
        loadingView = findViewById(R.id.aiLoadingFL)
        coreLayout = findViewById(R.id.aiCoreFL)
        closeView = findViewById<ImageView?>(R.id.closeIV)?.apply {
            setOnClickListener(AIDetailClickListener(this@AIDetailActivity, 0))
        }
        imageView = findViewById(R.id.aiImageView)
        detailText = findViewById(R.id.aiDetailTV)
        labelView = findViewById(R.id.aiLabelTV)
        errorRoot = findViewById(R.id.errorRootView)
        errorIcon = findViewById(R.id.errorIconIV)
        findViewById<TextView?>(R.id.errorContentTV)?.apply {
            text = getString(R.string.wallpaper_generate_fail)
        }
        errorIcon?.apply {
            setBackgroundResource(R.drawable.ai_error)
        }
        // Must be read before updateVisibility and startGeneration, which both depend on it; `as?`
        // turns a missing or differently typed value into null.
        wallpaperItem = MessengerUtil.get("wallpaper_ai_detail_activity_data") as? WallpaperItemModel
        contentText = intent.getCharSequenceExtra("content_text")
        generateType = intent.getStringExtra("generate_type") ?: ""
        // First try to update the UI layout
        updateVisibility()
        // Runs after the first updateVisibility, so while a generation request is in flight with
        // no item yet, the loading view is already showing.
        startGeneration()
        detailText?.setOnClickListener(AIDetailClickListener(this, 1))
        errorRoot?.setOnClickListener(AIDetailClickListener(this, 2))
        coreLayout?.setOnLongClickListener(WallpaperLongClickListener(this, 1))
        coreLayout?.setOnClickListener(AIDetailClickListener(this, 3))
        // statusLiveData receives -1 from the view model's timeout; observing with this activity
        // as owner stops delivery once it is destroyed.
        viewModel.statusLiveData.observe(this, FunctionDelegateObserver(6, AIDetailObserver(this, 1)))
    }

    /**
     * When the item has a non-blank video URL the video is saved, otherwise the big image, so
     * video takes precedence.
     */
    fun saveMedia() {
        progressDialog?.dismiss()
        if (!wallpaperItem?.videoUrl.isNullOrBlank()) {
            MediaUtil.saveVideoWithMark(this, wallpaperItem?.videoUrl ?: "")
        } else {
            MediaUtil.saveImageToAlbum(this, wallpaperItem?.imageBigUrl ?: "")
        }
    }

    /**
     * Everything here is derived from wallpaperItem and generateType, so it can be called again
     * whenever either changes. For example, with a stored item whose videoUrl is set and a blank
     * type, the content and label become visible, loading stops, and the player is shown instead
     * of the image.
     */
    fun updateVisibility() {
        var success  = false
        if (wallpaperItem != null && (!wallpaperItem?.imageBigUrl.isNullOrBlank()
                    || !wallpaperItem?.videoUrl.isNullOrBlank())
        ) {
            // Success state
            loadingView?.stopLoading()
            coreLayout?.visibility = View.VISIBLE
            errorRoot?.visibility = View.GONE
            // The close icon uses a white drawable over content and a different one over the
            // loading view.
            closeView?.background = AppCompatResources.getDrawable(this, R.drawable.close_white)
            labelView?.visibility = View.VISIBLE
            success = true
        }

        if (!success) {
            // No content yet: keep showing the loading view
            closeView?.background = AppCompatResources.getDrawable(this, R.drawable.close)
            coreLayout?.visibility = View.GONE
            loadingView?.startLoading()
            labelView?.visibility = View.GONE
        }

        // Show either the image or the video player
        if (generateType.isNullOrBlank()) {
            if (wallpaperItem != null && !wallpaperItem?.videoUrl.isNullOrBlank()) {
                imageView?.visibility = View.GONE
                videoPlayer?.visibility = View.VISIBLE
            }else {
                imageView?.visibility = View.VISIBLE
                videoPlayer?.visibility = View.GONE
            }
        }else {
            if (generateType == "video") {
                // text to video
                imageView?.visibility = View.GONE
                videoPlayer?.visibility = View.VISIBLE
            } else {
                // text to image
                imageView?.visibility = View.VISIBLE
                videoPlayer?.visibility = View.GONE
            }
        }
    }

    /**
     * The image URI is set even when a video will play; the video starts only when there is an
     * item, a non-blank video URL and a player view.
     */
    fun loadContent() {
        toastTip()

        WallpaperLog.debug(TAG, "loadImageOrVideo imageBigUrl:${wallpaperItem?.imageBigUrl},videoUrl:${wallpaperItem?.videoUrl}")

        // 设置image
        imageView?.setImageURI(formatUri(wallpaperItem?.imageBigUrl))

        val player = videoPlayer
        if (wallpaperItem != null && !wallpaperItem?.videoUrl.isNullOrBlank() && player != null) {
            WallpaperLog.debug(TAG, "showVideo videoUrl:${wallpaperItem?.videoUrl ?:""}")
            VideoPlayerManager.play(
                player,
                wallpaperItem?.videoUrl ?:"",
                this,
                isActivityActive = { ActionDispatcher2(4, this).invoke() == true }
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Pauses whenever a player view exists, unlike onPause, which also requires a video URL.
        videoPlayer?.let { VideoPlayerManager.pause(it) }
    }

    override fun onPause() {
        super.onPause()
        val player = videoPlayer
        if (wallpaperItem != null && !wallpaperItem?.videoUrl.isNullOrBlank() && player != null) {
            VideoPlayerManager.pause(player)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the view model's weak activity reference each time the page comes back to the
        // foreground.
        viewModel.setActivity(this)
        val player = videoPlayer
        if (wallpaperItem != null && !wallpaperItem?.videoUrl.isNullOrBlank() && player != null) {
            VideoPlayerManager.resume(player)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清理视频资源
        try {
            // The stop is wrapped so that a player failure is logged instead of crashing teardown.
            videoPlayer?.let { VideoPlayerManager.stop(it) }
        } catch (e: Exception) {
            WallpaperLog.error(TAG, "Error stopping video: ${e.message}")
        }
        viewModel.setActivity(null)
        // During a configuration change the stored item is kept, so the recreated activity can
        // read it again in onCreate; otherwise it is removed.
        if (!isChangingConfigurations) MessengerUtil.remove("wallpaper_ai_detail_activity_data")
        videoPlayer?.let { VideoPlayerManager.stop(it) }
        // Drops any pending messages on this activity's main-thread handler so none run after
        // destroy.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Each call flips toggled. When the controls come back, the label reappears only for generated
     * content: type "image" shows it, while a blank type hides it even though updateVisibility had
     * shown it.
     */
    fun toggleControls() {
        toggled = !toggled
        if (toggled) {
            detailText?.visibility = View.GONE
            closeView?.visibility = View.GONE
            labelView?.visibility = View.GONE
        } else {
            detailText?.visibility = View.VISIBLE
            closeView?.visibility = View.VISIBLE
            labelView?.visibility = if (!generateType.isNullOrBlank()) View.VISIBLE else View.GONE
        }
    }

    val handler = Handler(Looper.getMainLooper())

    /**
     * For a non-blank type, the content text (blank if the extra was absent) is sent for
     * generation and the returned LiveData is observed for this lifecycle. For a blank type, the
     * error view is hidden, the stored item is loaded, and visibility is recomputed.
     */
    fun startGeneration() {
        if (!generateType.isNullOrBlank()) {
            viewModel.requestAIWallpaper(
                contentText?.toString() ?: "",
                generateType ?: "image"
            ).observe(this, FunctionDelegateObserver(6, AIDetailObserver(this, 2)))
        }else {
            errorRoot?.visibility = View.GONE
            loadContent()
            // Update UI visibility based on content type
            updateVisibility()
        }
    }

}
