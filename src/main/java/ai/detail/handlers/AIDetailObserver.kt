/*
 * Handles values posted to the AI detail screen, with the constructor's kind deciding how each
 * value is read: a permission event, a close signal, or a generated wallpaper model. Each branch
 * casts the value to the type its kind expects, so pairing a kind with another stream throws a
 * ClassCastException.
 */
package ai.detail.handlers

import android.view.View
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.ai.detail.AIDetailActivity
import com.calnevia.wallpaper.event.PermissionEvent
import com.calnevia.wallpaper.model.WallpaperModel
import com.calnevia.wallpaper.utils.ToastUtil

class AIDetailObserver(
    val activity: AIDetailActivity,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null event gives a null ordinal and falls to the else branch, which only
                // dismisses the dialog.
                val result = value as PermissionEvent?
                when (result?.ordinal) {
                    1 -> activity.saveMedia()
                    2 -> {
                        activity.progressDialog?.dismiss()
                        ToastUtil.showShort(activity.getString(R.string.permission_denied_album))
                    }
                    else -> activity.progressDialog?.dismiss()
                }
            }
            // The timeout posts -1 (an Int), which does not close the screen
            1 -> if (value == true) activity.finish()
            else -> {
                val model = value as WallpaperModel
                // An empty model counts as a failed generation: loading stops and the error view
                // shows. Otherwise the first item is stored on the activity before loadContent and
                // updateVisibility are called.
                if (model.wallpaperItemModels.isEmpty()) {
                    activity.loadingView?.stopLoading()
                    activity.errorRoot?.visibility = View.VISIBLE
                } else {
                    activity.errorRoot?.visibility = View.GONE
                    activity.wallpaperItem = model.wallpaperItemModels.first()
                    activity.loadContent()
                    activity.updateVisibility()
                }
            }
        }
    }
}
