/*
 * Streams a network video into a VideoView as a looping background that fills the screen, and
 * keeps a thumbnail and a loading indicator in step with it. setupVideoPlayback wires listeners
 * that drive the rest. Info events toggle the indicator and thumbnail. Preparation turns on
 * looping, crops and centers the view, and starts a main-thread poll that reports playback
 * percent. Completion and error events schedule delayed restarts. The poll's Runnable sits in one
 * object-wide field on one shared main-looper Handler, so only one player is tracked at a time,
 * and each new setup or stopVideoPlayback cancels the previous poll. pauseVideo, resumeVideo and
 * handleSystemUiVisibilityChange act on a view that has already been set up.
 */
package com.calnevia.wallpaper.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.VideoView

/**
 * Utility class for handling VideoView operations
 */
object VideoViewHelper {
    /**
     * Tag passed to every WallpaperLog call in this object.
     */
    private const val TAG = "VideoViewHelper"
    private const val MIN_PERCENT_TO_START = 10
    /**
     * Delay between position polls in trackBufferProgress; each poll re-posts itself with this
     * delay while the player is playing.
     */
    private const val BUFFER_CHECK_INTERVAL_MS = 500L

    // Add video loop restart delay
    private const val COMPLETION_RESTART_DELAY_MS = 100L

    // Buffer size kb
    private const val BUFFER_SIZE_KB = 2048

    // Handler for buffer progress updates
    private val handler = Handler(Looper.getMainLooper())

    // The value of MultiSupplier kind 0: a main-thread handler like the one above
    @JvmStatic
    fun createLazyValue(): Handler = Handler(Looper.getMainLooper())
    /**
     * The single pending poll shared by startBufferTracking, trackBufferProgress and
     * stopBufferTracking; null means no poll is scheduled.
     */
    private var bufferCheckRunnable: Runnable? = null

    // 添加错误恢复延迟
    private const val ERROR_RECOVERY_DELAY_MS = 1000L

    /**
     * Setup video playback in a VideoView
     * @param videoView The VideoView to setup
     * @param videoUrl The video URL to play
     * @param context The context
     * @param thumbnailView Optional thumbnail view to hide when rendering starts
     * @param loadingIndicator Optional loading progress indicator
     * @param audioSurface Unused
     * @param onMediaPlayerPrepared Callback when media player is prepared
     */
    fun setupVideoPlayback(
        videoView: VideoView,
        videoUrl: String,
        context: Context,
        thumbnailView: View? = null,
        loadingIndicator: View? = null,
        audioSurface: View? = null,
        onMediaPlayerPrepared: ((MediaPlayer) -> Unit)? = null,
        onVideoBuffering: ((MediaPlayer, Int, Int) -> Boolean)? = null,
        onBufferProgress: ((Int) -> Unit)? = null,
        isActivityActive: () -> Boolean = { true },
        bufferSizeKb: Int = BUFFER_SIZE_KB
    ) {
        // 如果没有视频URL，直接返回
        if (videoUrl.isBlank()) {
            // A blank URL returns before anything changes, so the views, listeners and any running
            // poll stay as they were.
            return
        }

        // 停止现有的缓冲区跟踪
        stopBufferTracking()

        // 显示加载指示器
        loadingIndicator?.visibility = View.VISIBLE

        videoView.visibility = View.VISIBLE

        try {
            // 准备视频URI
            val videoUri = Uri.parse(videoUrl)
            // These headers go with the first request and again with every error-recovery request
            // below.
            val headers = mapOf(
                "User-Agent" to "Pure-Wallpaper-App",
                "Connection" to "keep-alive"
            )

            // 设置视频URI
            videoView.setVideoURI(videoUri, headers)
            // 禁用媒体控制器
            videoView.setMediaController(null)

            // 配置VideoView的媒体播放器
            configureVideoView(videoView, bufferSizeKb)

            // 设置信息监听器以监控缓冲状态
            videoView.setOnInfoListener { _, what, _ ->
                when (what) {
                    // Buffering start reports 0, and buffering end or the first rendered frame
                    // reports 100, through the same onBufferProgress callback that the position
                    // poll feeds, so the caller receives both kinds of value.
                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                        loadingIndicator?.visibility = View.VISIBLE
                        onBufferProgress?.invoke(0)
                    }

                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                        loadingIndicator?.visibility = View.GONE
                        onBufferProgress?.invoke(100)
                    }

                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                        thumbnailView?.visibility = View.GONE
                        loadingIndicator?.visibility = View.GONE
                        onBufferProgress?.invoke(100)
                    }
                }
                // Returning false leaves each info event unconsumed.
                false
            }

            // 设置视频准备的监听器(SetDataSource，SetPlayerState,Prepare调用后会执行)
            videoView.setOnPreparedListener { mediaPlayer ->
                WallpaperLog.debug(TAG, "Video prepared: $videoUrl")
                try {
                    // 配置媒体播放器以进行流式传输无缝音频
                    setupMediaPlayerForStreaming(mediaPlayer)

                    // Looping is set after the start-and-pause in setupMediaPlayerForStreaming;
                    // the completion listener below also schedules a restart.
                    mediaPlayer.isLooping = true

                    // 缩放视频以填充屏幕并设置播放, 这里初始化时设置一下尺寸
                    scaleVideoToFillScreen(videoView, mediaPlayer, context)

                    // 定时回调播放进度
                    startBufferTracking(mediaPlayer, onBufferProgress)

                    // 回调已准备好的MediaPlayer
                    onMediaPlayerPrepared?.invoke(mediaPlayer)
                } catch (e: Exception) {
                    WallpaperLog.error(TAG, "Video configuration error: ${e.message}")
                }
            }

            // Set up completion listener to restart video for seamless looping
            videoView.setOnCompletionListener { restartVideoDelayed(videoView, isActivityActive, it) }

            // Set error listener to handle playback errors
            videoView.setOnErrorListener { mediaPlayer, what, extra ->
                // 记录错误
                WallpaperLog.error(TAG, "Video error: what=$what, extra=$extra")

                // 隐藏加载指示器
                loadingIndicator?.visibility = View.GONE

                // 延迟恢复，避免立即重试可能导致的问题
                videoView.postDelayed({
                    // The retry runs only if the activity check passes when the delay ends, and
                    // the "t" parameter set to the current time makes each retry URI differ from
                    // the last. Meanwhile the listener returns the onVideoBuffering result, or
                    // true when no callback is given; true marks the error as handled, so
                    // VideoView shows no error dialog and does not call the completion listener.
                    if (isActivityActive()) {
                        try {
                            // 添加时间戳参数
                            videoView.setVideoURI(
                                videoUri.buildUpon()
                                    .appendQueryParameter("t", System.currentTimeMillis().toString())
                                    .build(),
                                headers
                            )
                            videoView.start()
                        } catch (e: Exception) {
                            WallpaperLog.error(TAG, "Failed to recover from video error: ${e.message}")
                        }
                    }
                }, ERROR_RECOVERY_DELAY_MS)

                // 默认返回true表示已处理错误
                onVideoBuffering?.invoke(mediaPlayer, what, extra) ?: true
            }

            // start is called before preparation finishes; VideoView records the request and
            // begins playback once the player is prepared.
            videoView.start()
        } catch (e: Exception) {
            // A setup exception only hides the indicator; the video view stays visible.
            WallpaperLog.error(TAG, "Error setting up video playback: ${e.message}")
            loadingIndicator?.visibility = View.GONE
        }
    }

    /**
     * 配置VideoView的媒体播放器优化
     */
    private fun configureVideoView(
        videoView: VideoView, bufferSizeKB: Int
    ) {
        try {
            // 为流式视频配置MediaPlayer
            videoView.setOnPreparedListener { mediaPlayer ->
                try {
                    mediaPlayer.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build()
                    )
                } catch (e: Exception) {
                    WallpaperLog.error(TAG, "Error optimizing media player: ${e.message}")
                }
            }
        } catch (e: Exception) {
            WallpaperLog.error(TAG, "Error configuring VideoView: ${e.message}")
        }
    }

    /**
     * 配置媒体播放器以进行流式传输无缝音频
     */
    private fun setupMediaPlayerForStreaming(mediaPlayer: MediaPlayer) {
        try {
            // 设置流类型用于流式音频
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            // 确保MediaPlayer准备播放
            if (!mediaPlayer.isPlaying) {
                // When the player is not yet playing, a start followed at once by pause leaves it
                // started and then paused; failures here are only logged.
                mediaPlayer.start()
                mediaPlayer.pause()
            }
        } catch (e: Exception) {
            WallpaperLog.error(TAG, "Error configuring media player: ${e.message}")
        }
    }

    // 开始跟踪播放进度
    private fun startBufferTracking(
        mediaPlayer: MediaPlayer, onBufferProgress: ((Int) -> Unit)?
    ) {
        // Stopping first ensures that at most one poll chain is queued on the shared handler.
        stopBufferTracking()
        bufferCheckRunnable = Runnable { trackBufferProgress(mediaPlayer, onBufferProgress) }
        handler.post(bufferCheckRunnable!!)
    }

    @JvmStatic
    fun trackBufferProgress(mediaPlayer: MediaPlayer, onBufferProgress: ((Int) -> Unit)?) {
        try {
            // The chain ends the first time the player is not playing, and only a new
            // startBufferTracking call begins another, so pausing and then resuming does not
            // restart it.
            if (mediaPlayer.isPlaying) {
                val currentPosition = mediaPlayer.currentPosition
                val duration = mediaPlayer.duration
                // This is playback position, not buffered amount: 15000 ms of 60000 ms gives
                // 15000*100/60000 = 25, and a zero or negative duration gives 0.
                val progress = if (duration > 0) currentPosition * 100 / duration else 0
                onBufferProgress?.invoke(progress)
                handler.postDelayed(bufferCheckRunnable!!, BUFFER_CHECK_INTERVAL_MS)
            }
        } catch (e: Exception) {
            WallpaperLog.error(TAG, "Buffer tracking error: ${e.message}")
        }
    }

    @JvmStatic
    fun restartVideoDelayed(videoView: VideoView, isActivityActive: () -> Boolean, mediaPlayer: MediaPlayer?) {
        // The player argument is not used; after 100 ms, restartVideoIfActive checks the activity
        // and calls start on the view.
        videoView.postDelayed({ restartVideoIfActive(isActivityActive, videoView) }, COMPLETION_RESTART_DELAY_MS)
    }

    @JvmStatic
    fun restartVideoIfActive(isActivityActive: () -> Boolean, videoView: VideoView) {
        if (isActivityActive()) {
            try {
                // 重新开始播放
                videoView.start()
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "Error restarting video: ${e.message}")
            }
        }
    }

    // 停止缓冲区跟踪
    private fun stopBufferTracking() {
        // Removes the queued poll and clears the field; when nothing is scheduled this does
        // nothing.
        bufferCheckRunnable?.let {
            handler.removeCallbacks(it)
            bufferCheckRunnable = null
        }
    }

    /**
     * 缩放视频以填充整个屏幕，保持宽高比并居中
     */
    private fun scaleVideoToFillScreen(
        videoView: VideoView, mediaPlayer: MediaPlayer, context: Context
    ) {
        val videoWidth = mediaPlayer.videoWidth
        val videoHeight = mediaPlayer.videoHeight

        // 获取屏幕尺寸
        val screenWidth = DeviceUtil.getScreenWidth(context)
        val screenHeight = DeviceUtil.getScreenHeight(context)

        WallpaperLog.debug(TAG, "VideoSize: width=$videoWidth, height=$videoHeight")

        // Width and height are 0 until the stream reports them, and in that case the layout is
        // left unchanged.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return
        }

        val videoRatio = videoWidth.toFloat() / videoHeight.toFloat()
        var screenRatio = screenWidth.toFloat() / screenHeight.toFloat()

        // 获取当前的布局参数
        val layoutParams = videoView.layoutParams

        // 如果视频比屏幕更宽，我们需要根据高度缩放
        if (videoRatio > screenRatio) {
            // A video wider than the screen is matched to screen height and overflows sideways,
            // e.g. 1920x1080 on a 1080x2400 screen: 1.778 > 0.45, so height 2400 and width
            // (2400*1.778).toInt() = 4266.
            layoutParams.height = screenHeight
            layoutParams.width = (screenHeight * videoRatio).toInt()
        } else {
            // 如果视频比屏幕更高，我们需要根据宽度缩放
            layoutParams.width = screenWidth
            // A video narrower than the screen is matched to screen width and overflows
            // vertically, e.g. ratio 0.4 on a 1080x2400 screen gives width 1080 and height
            // 1080/0.4 = 2700.
            layoutParams.height = (screenWidth / videoRatio).toInt()
        }

        // 应用更新后的布局参数
        videoView.layoutParams = layoutParams

        // 居中视频
        videoView.post {
            // The offsets use integer division before conversion and are negative when the view is
            // larger than the screen, e.g. (1080-4266)/2 = -1593, which puts the view's middle on
            // the screen's middle; posting applies them after the new layout params are set.
            videoView.translationX = ((screenWidth - layoutParams.width) / 2).toFloat()
            videoView.translationY = ((screenHeight - layoutParams.height) / 2).toFloat()
        }
    }

    /**
     * Reapplies the centering offsets against the current screen size, using the width and height
     * that scaleVideoToFillScreen stored in the layout params; the view size itself is not
     * recalculated.
     */
    fun handleSystemUiVisibilityChange(videoView: VideoView, context: Context) {
        // 在可见性更改时重新计算和应用偏移
        val screenWidth = DeviceUtil.getScreenWidth(context)
        val screenHeight = DeviceUtil.getScreenHeight(context)
        val layoutParams = videoView.layoutParams

        videoView.post {
            videoView.translationX = ((screenWidth - layoutParams.width) / 2).toFloat()
            videoView.translationY = ((screenHeight - layoutParams.height) / 2).toFloat()
        }
    }

    /**
     * Pause video playback in VideoView
     * @param videoView The VideoView to pause
     */
    fun pauseVideo(videoView: VideoView) {
        try {
            // Pauses only a view that is playing; exceptions are logged, not thrown.
            if (videoView.isPlaying) {
                videoView.pause()
            }
        } catch (e: Exception) {
            WallpaperLog.error(TAG, "Error pausing video: ${e.message}")
        }
    }

    /**
     * Resume video playback in VideoView
     * @param videoView The VideoView to resume
     */
    fun resumeVideo(videoView: VideoView, thumbnailImage: View? = null) {
        try {
            // Starts only when the view is not already playing.
            if (!videoView.isPlaying) {
                videoView.start()
            }
        } catch (e: Exception) {
            WallpaperLog.error(TAG, "Error resuming video: ${e.message}")
        }
    }

    /**
     * Stop video playback completely
     * @param videoView The VideoView to stop
     * @param thumbnailImage Optional thumbnail image to show
     */
    fun stopVideoPlayback(videoView: VideoView, thumbnailImage: View? = null) {
        try {
            // Tracking is cancelled before stopPlayback so the queued poll stops querying the
            // player that stopPlayback releases.
            stopBufferTracking()
            videoView.stopPlayback()
            videoView.visibility = View.GONE
            // The thumbnail takes the hidden view's place, the reverse of what the rendering-start
            // event does during setup.
            thumbnailImage?.visibility = View.VISIBLE
        } catch (e: Exception) {
            WallpaperLog.error(TAG, "Error stopping video: ${e.message}")
        }
    }
}
