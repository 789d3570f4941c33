package com.calnevia.wallpaper.vr

import android.view.View
import app.gesture.VrClickListener
import app.gesture.WallpaperLongClickListener
import com.calnevia.wallpaper.model.WallpaperItemModel

/** Wallpaper kinds the VR screen sets. */
object WallpaperTypeUtil {
    const val TYPE_INTERACT = WallpaperItemModel.TYPE_WALLPAPER_INTERACT
}

/**
 * VR "set as wallpaper": the first tap captures the sphere into the preview (VrClickListener 2);
 * with a capture on show, it applies that picture (VrClickListener's apply branch).
 */
fun VRActivity.startWallpaperActivity(type: String) {
    if (vrImageFL.visibility == View.VISIBLE && bitmap != null) {
        VrClickListener(this, 4).onClick(vrImageFL)
    } else {
        VrClickListener(this, 2).onClick(glSurfaceView)
    }
}

fun VRActivity.getWallpaperSetupHelper() = VrWallpaperSetupHelper

object VrWallpaperSetupHelper {
    /** Long press on the capture: the apply menu (lock screen / home / both, save). */
    fun startWallpaperListenSetResult(activity: VRActivity, type: String) {
        WallpaperLongClickListener(activity, 0).onLongClick(activity.vrImageFL)
    }
}
