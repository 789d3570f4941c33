/*
 * Hosts the static-wallpaper choice. init inflates the layout and listens on three options.
 * onClick applies the current wallpaperItem through WallpaperStaticUtil with the lock-screen,
 * desktop or combined call. Each branch prefers an already loaded bitmap and otherwise passes
 * imageBigUrl, then clickCallback is told of the click.
 */
package com.calnevia.wallpaper.feed.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.feed.popup.DismissPopupAction
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.WallpaperStaticUtil

class BottomStaticWallpaperSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Must be set before a click; if it is null, every branch takes the URL overload with a null
     * URL.
     */
    var wallpaperItem: WallpaperItemModel? = null

    var clickCallback: DismissPopupAction? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.feed_detail_setting_static_dialog, this, true)
        findViewById<TextView>(R.id.lockScreenTV)?.setOnClickListener(this)
        findViewById<TextView>(R.id.desktopTV)?.setOnClickListener(this)
        findViewById<TextView>(R.id.lockAndDesktopTV)?.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.lockScreenTV -> {
                // A loaded bitmap wins over imageBigUrl; the URL is used only when wallpaperBitmap
                // is null.
                if (wallpaperItem?.wallpaperBitmap != null) {
                    WallpaperStaticUtil.applyStaticLockScreenWallpaper(context, wallpaperItem?.wallpaperBitmap!!)
                }else{
                    WallpaperStaticUtil.applyStaticLockScreenWallpaper(context, wallpaperItem?.imageBigUrl)
                }
            }
            R.id.desktopTV -> {
                if (wallpaperItem?.wallpaperBitmap != null) {
                    WallpaperStaticUtil.applyStaticDesktopWallpaper(context, wallpaperItem?.wallpaperBitmap!!)
                }else {
                    WallpaperStaticUtil.applyStaticDesktopWallpaper(context, wallpaperItem?.imageBigUrl)
                }
            }
            else -> {
                if (wallpaperItem?.wallpaperBitmap != null) {
                    // This branch is reached for lockAndDesktopTV and also for any other id, so an
                    // unmatched view still calls applyStaticWallpaper.
                    WallpaperStaticUtil.applyStaticWallpaper(context, wallpaperItem?.wallpaperBitmap!!)
                }else {
                    WallpaperStaticUtil.applyStaticWallpaper(context, wallpaperItem?.imageBigUrl)
                }
            }
        }
        // Invoked after the apply call, with the clicked view, whichever branch ran.
        clickCallback?.invoke(v)
    }

}
