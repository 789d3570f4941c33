package app.gesture

import android.view.View
import com.calnevia.wallpaper.ai.detail.AIDetailActivity
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.call.ActionDispatcher
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.vr.VRActivity
import navigation.VipNavigator

/**
 * Long-click listener for wallpaper items that performs actions based on the provided kind.
 *
 * @property activity The associated BaseActivity instance where the long click is handled.
 * @property kind A flag indicating the behavior triggered on long click (0: VRActivity, 1: AIDetailActivity, else: BaseDetailActivity).
 */
class WallpaperLongClickListener(
    private val activity: BaseActivity,
    private val kind: Int
) : View.OnLongClickListener {
    /**
     * Handles long click events on views based on the specified kind.
     *
     * @param view The view that was long-clicked.
     * @return `true` if the long click was handled, `false` otherwise.
     */
    override fun onLongClick(view: View): Boolean {
        // Kinds other than 0 and 1 return false, so the long click is not consumed.
        when (kind) {
            0 -> {
                // The casts assume kind 0 is only paired with VRActivity and kind 1 only with
                // AIDetailActivity; any other pairing throws ClassCastException.
                val vrActivity = activity as VRActivity
                val wallpaperItemModel = WallpaperItemModel(type = "local_vr").apply {
                    // vrActivity.bitmap is null until a PixelCopy capture has succeeded, and it is
                    // cleared again when one fails.
                    wallpaperBitmap = vrActivity.bitmap
                }
                VipNavigator.showApplyMenu(
                    vrActivity,
                    vrActivity.vrWallpaperBtnTV,
                    wallpaperItemModel,
                    ActionDispatcher(1, vrActivity)
                )
                return true
            }

            1 -> {
                val aiDetailActivity = activity as AIDetailActivity
                // If either wallpaperItem or coreLayout is null, no menu is shown, yet the long
                // click is still reported as handled.
                aiDetailActivity.wallpaperItem?.let { wallpaperItem ->
                    aiDetailActivity.coreLayout?.let { coreLayout ->
                        VipNavigator.showApplyMenu(
                            aiDetailActivity,
                            coreLayout,
                            wallpaperItem,
                            ActionDispatcher(3, aiDetailActivity)
                        )
                    }
                }

                return true
            }

            else -> return false
        }
    }
}
