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

import n3.d1_2
import n3.f0
import n3.p_2
import o5.r
import app.factory.j_2
import t3.i_2
import app.auth.d_2

/**
 * The player is created per URI in setVideoURI and released when the view leaves the window.
 */
class WallpaperVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var player: f0? = null
    private val playerView: StyledPlayerView
    private val thumbnailImage: ImageView
    private val loadingProgress: ProgressBar
    private var videoUrl: String? = null
    /**
     * Holds the value read from the player at release. getCurrentPosition falls back to it, and
     * setVideoURI passes it to the next player when it is positive.
     */
    private var savedPosition: Long = 0

    /**
     * Stored so that a player built later by setVideoURI uses it. It is also forwarded to the
     * current player, if there is one.
     */
    var autoPlay: Boolean = true
        set(value) {
            field = value
            player?.X(value)
        }

    // 事件回调
    @JvmField
    var onPreparedListener: ((Boolean) -> Unit)? = null
    @JvmField
    var onErrorListener: ((Exception) -> Boolean)? = null
    @JvmField
    var onCompletionListener: (() -> Unit)? = null
    @JvmField
    var onInfoListener: ((Int) -> Boolean)? = null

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
     * Does nothing when no player exists. Nulling the field makes play() and getDuration() fall
     * back afterwards.
     */
    fun releasePlayer() {
        player?.let {
            savedPosition = it.C()
            it.R()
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
            it.X(true)
        }
    }

    fun getCurrentPosition(): Long {
        return player?.C() ?: savedPosition
    }

    /**
     * Returns 0 before setVideoURI or after release.
     */
    fun getDuration(): Long {
        return player?.H() ?: 0
    }

    /**
     * Release here so a view removed from the window keeps no player. savedPosition survives for a
     * later setVideoURI.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releasePlayer()
    }

    override fun setAlpha(alpha: Float) {

        super.setAlpha(alpha)
        playerView.alpha = alpha
        thumbnailImage.alpha = alpha
    }

    fun setOnCompletionListener(listener: () -> Unit) {
        onCompletionListener = listener
    }

    fun setOnErrorListener(listener: (Exception) -> Boolean) {
        onErrorListener = listener
    }

    fun setOnInfoListener(listener: (Int) -> Boolean) {
        onInfoListener = listener
    }

    fun setOnPreparedListener(listener: (Boolean) -> Unit) {
        onPreparedListener = listener
    }

    /**
     * Shares the drawable of the given view. A null view leaves the current thumbnail unchanged.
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
        videoUrl = uri.toString()

        // Releasing first also captures the old player's value into savedPosition. A new URI
        // therefore starts from the previous video's saved position when that value is positive.
        releasePlayer()
        try {
            // 创建数据源工厂
            val httpDataSourceFactory = r(0).apply {
                c = true
                a = 15000
                b = 15000

                // 设置HTTP请求头
                headers?.let {
                    // Non-null headers replace the whole map under its lock, so an empty map
                    // clears earlier headers. Null headers leave the map untouched.
                    val requestProperties = d as d_2
                    synchronized(requestProperties) {
                        requestProperties.b = null
                        (requestProperties.a as HashMap<String, String>).clear()
                        (requestProperties.a as HashMap<String, String>).putAll(it)
                    }
                }
            }
            val dataSourceFactory =
                z.a_2(context, httpDataSourceFactory)

            val mediaSourceFactory =
                j_2(dataSourceFactory, i_2())
            val settings = n3.r(context)
            p5.a_2.m(!settings.r)
            settings.d = p_2(0, mediaSourceFactory)
            player = settings.a()

            playerView.player = player
            // 隐藏控制条
            playerView.useController = false

            player?.let { p ->
                p.X(autoPlay) // 自动播放
                p.Y(2) // 循环播放
                p.e0(0.4f)
                // 构建媒体项
                val mediaItems = ImmutableList.of(d1_2.a(uri))
                p.j0()
                val mediaSources = mediaItems.map { p.u.a(it) }
                p.V(mediaSources)

                p.p.a(
                    WallpaperPlayerListener(
                        this@WallpaperVideoPlayer,
                    )
                )

                // 准备播放
                p.Q()

                // 恢复播放位置
                if (savedPosition > 0) {
                    p.p(5, savedPosition)
                }
            }
        } catch (e: Exception) {
            WallpaperLog.e("Error initializing player: ${e.message}", "WallpaperVideoPlayer")
            onErrorListener?.invoke(e)
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
