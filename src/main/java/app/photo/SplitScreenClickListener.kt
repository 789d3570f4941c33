/*
 * Handles the split-screen buttons by kind. Kind 0 closes the screen. Kinds 1 and 2 set split
 * orientation 0 or 1. Kind 3 and any other kind capture the split container as a bitmap and apply
 * it as a wallpaper through VipNavigator.
 */
package app.photo

import android.view.View
import com.calnevia.wallpaper.call.ActionDispatcher
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.photo.multi.SplitScreenActivity
import navigation.VipNavigator

class SplitScreenClickListener(val activity: SplitScreenActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> { activity.finish() }
            1 -> { activity.setSplitOrientation(0) }
            2 -> { activity.setSplitOrientation(1) }
            3 -> {
                val view = activity.splitScreenWallpaperBtnTV
                val wallpaperModel = WallpaperItemModel()
                val bitmap = activity.captureSplitContainer()
                wallpaperModel.wallpaperBitmap = bitmap
                VipNavigator.applyWallpaper(activity, view, wallpaperModel)
            }
            else -> {
                // Unlike kind 3, the model carries the id local_split_screen, and the call passes
                // an ActionDispatcher built with 6 and this activity as its callback.
                val view = activity.splitScreenWallpaperBtnTV
                val wallpaperModel = WallpaperItemModel(id = "local_split_screen")
                val bitmap = activity.captureSplitContainer()
                wallpaperModel.wallpaperBitmap = bitmap
                val dispatcher = ActionDispatcher(6, activity)
                VipNavigator.applyWallpaperWithCallback(activity, view, wallpaperModel, dispatcher)
            }
        }
    }
}
