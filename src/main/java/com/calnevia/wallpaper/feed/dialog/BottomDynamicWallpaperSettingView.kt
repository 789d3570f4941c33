/*
 * Hosts the dynamic-wallpaper choice in a bottom sheet. The init block inflates the layout into
 * this LinearLayout and makes the view the click listener for both options. onClick starts
 * DynamicWallpaperService through WallpaperDynamicUtil with the current wallpaperItem's video URL.
 * The caller sets wallpaperItem before a click and may set clickCallback to hear about the click
 * afterwards.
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
import com.calnevia.wallpaper.feed.applywallpaper.DynamicWallpaperService
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil

class BottomDynamicWallpaperSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Read on every click; if it is null or has no videoUrl, an empty string is passed as the URL.
     */
    var wallpaperItem: WallpaperItemModel? = null

    var clickCallback: DismissPopupAction? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.feed_detail_setting_dynamic_dialog, this, true)
        findViewById<TextView>(R.id.volumeHaveTV)?.setOnClickListener(this)
        findViewById<TextView>(R.id.volumeNoTV)?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id) {
            // Volume 50 applies only to this option; the other two branches both pass -1.
            R.id.volumeHaveTV -> {
                WallpaperDynamicUtil.startDynamicWallpaperServiceWithVolume(
                    context, DynamicWallpaperService::class.java, wallpaperItem?.videoUrl ?: "", volume = 50)
            }
            R.id.volumeNoTV -> {
                WallpaperDynamicUtil.startDynamicWallpaperServiceWithVolume(
                    context, DynamicWallpaperService::class.java, wallpaperItem?.videoUrl ?: "", volume = -1)
            }
            else -> {
                WallpaperDynamicUtil.startDynamicWallpaperServiceWithVolume(
                    context, DynamicWallpaperService::class.java, wallpaperItem?.videoUrl ?: "", volume= -1)
            }
        }
        // Runs after the service start was requested, in every branch, and receives the clicked
        // view.
        clickCallback?.invoke(v)
    }

}
