/*
 * Wraps an ExoPlayer video in a FrameLayout, together with a thumbnail and a loading spinner
 * inflated from exo_player_view. setVideoURI tears down any current player and builds a new
 * looping player for the URI at volume 0.4, attaching a WallpaperPlayerListener given this view.
 * releasePlayer, which also runs on detach, frees the player and keeps its last position in
 * savedPosition, so the next setVideoURI resumes there. Callbacks are set through the set…Listener
 * methods or the matching public fields, which hold the same values.
 */
package com.calnevia.wallpaper.player

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.net.toUri
import androidx.core.view.isVisible

import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.common.collect.ImmutableList
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.utils.WallpaperLog

import app.player.WallpaperPlayerListener

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

class WallpaperVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Null before the first setVideoURI and after releasePlayer; the methods that use it do
     * nothing, or fall back to a default, while it is null.
     */
    var player: SimpleExoPlayer? = null
    private val playerView: StyledPlayerView
    private val thumbnailImage: ImageView
    private val loadingProgress: ProgressBar
    var videoUrl: String? = null
    /**
     * Position in milliseconds, captured by releasePlayer; it is not cleared when a new URI is
     * set.
     */
    var savedPosition: Long = 0

    /**
     * Applied to the live player at once; while there is no player it takes effect on the next
     * setVideoURI.
     */
    var autoPlay: Boolean = true
        set(value) {
            field = value
            player?.setPlayWhenReady(value)
        }

    // 事件回调
    @JvmField
    var onPreparedListener: ((WallpaperVideoPlayer) -> Any?)? = null
    @JvmField
    var onErrorListener: ((Exception) -> Any?)? = null
    @JvmField
    var onCompletionListener: (() -> Any?)? = null
    @JvmField
    var onInfoListener: ((Int) -> Any?)? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.exo_player_view, this, true)

        playerView = findViewById(R.id.exo_player_view)
        thumbnailImage = findViewById(R.id.thumbnail_image)
        loadingProgress = findViewById(R.id.loading_progress)

        // 初始化状态
        setThumbnailVisible(true)
        setLoadingVisible(false)
    }

    /**
     * Position is read before release() so it carries over to the next player; with no player this
     * does nothing and savedPosition is kept.
     */
    fun releasePlayer() {
        player?.let {
            savedPosition = it.currentPosition
            it.release()
            player = null
        }
    }

    fun setLoadingVisible(visible: Boolean) {
        loadingProgress.isVisible = visible
    }

    fun setThumbnailVisible(visible: Boolean) {
        thumbnailImage.isVisible = visible
    }

    fun play() {
        player?.let {
            it.setPlayWhenReady(true)
        }
    }

    /**
     * Falls back to savedPosition while no player exists, for example after detach.
     */
    fun getCurrentPosition(): Long {
        return player?.currentPosition ?: savedPosition
    }

    /**
     * Returns 0 while no player exists; otherwise whatever the player reports.
     */
    fun getDuration(): Long {
        return player?.duration ?: 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releasePlayer()
    }

    @Suppress("SENSELESS_COMPARISON")
    override fun setAlpha(alpha: Float) {

        super.setAlpha(alpha)
        // The base constructor may call this before the child views are bound.
        if (playerView == null) return
        // Only the video and the thumbnail follow the alpha; the loading spinner keeps its own.
        playerView.alpha = alpha
        thumbnailImage.alpha = alpha
    }

    fun setOnCompletionListener(listener: () -> Any?) {
        onCompletionListener = listener
    }

    fun setOnErrorListener(listener: (Exception) -> Any?) {
        onErrorListener = listener
    }

    fun setOnInfoListener(listener: (Int) -> Any?) {
        onInfoListener = listener
    }

    fun setOnPreparedListener(listener: (WallpaperVideoPlayer) -> Any?) {
        onPreparedListener = listener
    }

    /**
     * Null is ignored and leaves the current thumbnail and its visibility untouched.
     */
    fun setThumbnailImage(thumbnailView: ImageView?) {
        thumbnailView?.let {
            thumbnailImage.setImageDrawable(it.drawable)
            setThumbnailVisible(true)
        }
    }

    /**
     * 设置播放路径
     */
    @JvmOverloads
    fun setVideoPath(url: String, headers: Map<String, String>? = null) {
        setVideoURI(url.toUri(), headers)
    }

    /**
     * 设置播放地址
     */
    @JvmOverloads
    fun setVideoURI(uri: Uri, headers: Map<String, String>? = null) {
        // Recorded before releasePlayer, so it holds the requested URI even if building the player
        // fails.
        videoUrl = uri.toString()

        // Releasing first stores the old player's position, which the seek below then applies to
        // this new URI.
        releasePlayer()
        try {
            // 创建数据源工厂
            val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setConnectTimeoutMs(15000)
                .setReadTimeoutMs(15000)
            // 设置HTTP请求头
            headers?.let { httpDataSourceFactory.setDefaultRequestProperties(it) }
            // DefaultDataSourceFactory serves local schemes such as file and content itself and
            // hands http(s) to the factory above, whose 15000 ms limits are 15 s each for connect
            // and read.
            val dataSourceFactory = DefaultDataSourceFactory(context, httpDataSourceFactory)

            val mediaSourceFactory =
                ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
            player = SimpleExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory).build()

            playerView.player = player
            // 隐藏控制条
            playerView.useController = false

            player?.let { p ->
                p.setPlayWhenReady(autoPlay) // 自动播放
                p.setRepeatMode(Player.REPEAT_MODE_ALL) // 循环播放
                p.setVolume(0.4f)
                // 构建媒体项
                val mediaItems = ImmutableList.of(MediaItem.fromUri(uri))
                val mediaSources = mediaItems.map { mediaSourceFactory.createMediaSource(it) }
                // A single item, which REPEAT_MODE_ALL replays in a loop.
                p.setMediaSources(mediaSources)

                p.addListener(
                    WallpaperPlayerListener(
                        this@WallpaperVideoPlayer,
                    )
                )

                // 准备播放
                p.prepare()

                // 恢复播放位置
                if (savedPosition > 0) {
                    // The seek comes after prepare and only when a position was saved, so a first
                    // load starts at 0.
                    p.seekTo(savedPosition)
                }
            }
        } catch (e: Exception) {
            // Any failure while building is logged and then passed to onErrorListener, if one is
            // set.
            WallpaperLog.e("Error initializing player: ${e.message}", "WallpaperVideoPlayer")
            onErrorListener?.invoke(e)
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
