/*
 * Wallpaper detail screen. onCreate takes a WallpaperItemModel from MessengerUtil under
 * getDataKey() and shows either the big image or, when a video URL is present, a video player. It
 * also attaches the back, set-as-wallpaper and overlay listeners. The binding must be inflated
 * before loadImageOrVideo runs. Saved state keeps the item under a fixed key, and onDestroy
 * removes the MessengerUtil entry. Playback follows the lifecycle: it pauses on pause and stop,
 * resumes on resume, and stops on destroy.
 */
package com.calnevia.wallpaper.basedetail

import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.call.ActionDispatcher2
import com.calnevia.wallpaper.databinding.BaseDetailActivityBinding
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.utils.formatUri

import app.player.VideoPlayerManager
import app.gesture.WallpaperLongClickListener
import app.wallpaper.detail.BaseDetailClickListener

import vip.VipNavigator

open class BaseDetailActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0;
    }

    lateinit var binding: BaseDetailActivityBinding
    var wallpaperItem: WallpaperItemModel? = null
    var pendingLoad = false

    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {

        }

    /**
     * Always fades on close whatever alphaAnim is set to; when alphaAnim is true, the base finish
     * has already applied the same transition.
     */
    final override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
    }

    /**
     * The key is the class name, so each concrete detail screen keeps its own hint flag and shows
     * the hint once.
     */
    final override fun getTipKey(): String {
        return javaClass.name
    }

    open fun bindDetailInfo() {
        // A non-blank videoUrl selects the video info and anything else selects the image info.
        // Both branches force-unwrap wallpaperItem, so an item must be loaded first.
        if (!wallpaperItem?.videoUrl.isNullOrBlank()) {
            VipNavigator.showVideoInfo(this, binding.setAsWallpaperTV, wallpaperItem!!);
        } else {
            VipNavigator.showImageInfo(this, binding.setAsWallpaperTV, wallpaperItem!!);
        }
    }

    open fun onLoadStateChanged(state: Boolean) {}

    /**
     * onCreate reads the item from this MessengerUtil slot and onDestroy removes it; subclasses
     * can override it to use a different slot.
     */
    open fun getDataKey() = "wallpaper_base_detail_activity_data"

    fun loadImageOrVideo() {
        updateViewVisibility()
        toastTip()
        WallpaperLog.debug("BaseDetailActivity_Log",
            "loadImageOrVideo imageBigUrl:${wallpaperItem?.imageBigUrl},videoUrl:${wallpaperItem?.videoUrl}")

        // The image is set even when there is a video, but updateViewVisibility keeps the image
        // view GONE in that case.
        binding.baseDetailImageView.setImageURI(formatUri(wallpaperItem?.imageBigUrl))
        if (!wallpaperItem?.videoUrl.isNullOrBlank()) {
            WallpaperLog.debug("BaseDetailActivity_Log",
                "showVideo videoUrl:${wallpaperItem?.videoUrl ?: ""}")

            VideoPlayerManager.play(
                binding.videoPlayer,
                wallpaperItem?.videoUrl ?: "",
                this,
                null,
                null,
                ActionDispatcher2(9, this)
            )
        }
        updateViewVisibility()
    }

    fun updateViewVisibility() {
        // Example: an image URL with a blank videoUrl shows the overlay and the image and hides
        // the player. If both URLs are blank, the overlay is hidden and the empty image view stays
        // visible.
        if (!wallpaperItem?.imageBigUrl.isNullOrBlank() || !wallpaperItem?.videoUrl.isNullOrBlank()) {
            binding.overlayContainer.visibility = View.VISIBLE
            binding.backIV.background = AppCompatResources.getDrawable(this, R.drawable.back_white)
        } else {
            binding.overlayContainer.visibility = View.GONE
        }
        if (!wallpaperItem?.videoUrl.isNullOrBlank()) {
            binding.baseDetailImageView.visibility = View.GONE
            binding.videoPlayer.visibility = View.VISIBLE
        } else {
            binding.baseDetailImageView.visibility = View.VISIBLE
            binding.videoPlayer.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
        setStatusSystemUI()
        binding = BaseDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing entry, or one of another type, becomes null through the safe cast, and the
        // screen then shows no content.
        wallpaperItem = MessengerUtil.get(getDataKey()) as? WallpaperItemModel
        binding.backIV.setOnClickListener(BaseDetailClickListener(this, 2))
        loadImageOrVideo()

        // operations
        binding.setAsWallpaperTV.setOnClickListener(BaseDetailClickListener(this, 0))
        binding.overlayContainer.setOnLongClickListener(WallpaperLongClickListener(this, 2))
        binding.overlayContainer.setOnClickListener(BaseDetailClickListener(this, 1))

    }

    override fun onDestroy() {
        super.onDestroy()
        // A failure to stop is only logged, so the MessengerUtil removal below still runs.
        try {
            VideoPlayerManager.stop(binding.videoPlayer)
        } catch (e: Exception) {
            WallpaperLog.e("BaseDetailActivity_Log", "Error stopping video: ${e.message}")
        }
        // The entry is dropped even on recreation; a recreated screen gets its item back from the
        // saved bundle instead.
        MessengerUtil.remove(getDataKey())
    }

    final override fun onPause() {
        super.onPause()
        val videoPlayer = binding.videoPlayer
        if (!wallpaperItem?.videoUrl.isNullOrBlank()) {
            VideoPlayerManager.pause(videoPlayer)
        }
    }

    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Uses the same fixed key as onSaveInstanceState rather than getDataKey(); a null result
        // keeps whatever onCreate loaded.
        val currentWallpaperItem =
            savedInstanceState.getParcelable<WallpaperItemModel>("wallpaper_base_detail_activity_data")
        currentWallpaperItem?.let {
            wallpaperItem = it
            loadImageOrVideo()
        }
    }

    override fun onResume() {
        super.onResume()
        val videoPlayer = binding.videoPlayer
        if (!wallpaperItem?.videoUrl.isNullOrBlank()) {
            VideoPlayerManager.resume(videoPlayer)
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("wallpaper_base_detail_activity_data", wallpaperItem)
    }

    final override fun onStop() {
        super.onStop()
        // Pauses without checking for a video URL, unlike onPause.
        VideoPlayerManager.pause(binding.videoPlayer)
    }
}
