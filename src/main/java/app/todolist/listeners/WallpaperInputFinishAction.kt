/*
 * Callback for finishWithAnimation that closes the input activity and applies the alpha fade
 * transition. Both type branches do the same work, so type 0 and type 1 behave identically.
 */
package app.todolist.listeners

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.todolist.WallpaperInputActivity

/**
 * WallpaperInputFinishAction类 - WallpaperInput完成操作
 */
internal class WallpaperInputFinishAction(
    private val activity: WallpaperInputActivity,
    private val type: Int
) :
    Function0<Unit> {
    override fun invoke() {
        when (type) {
            0 -> {
                // overridePendingTransition is called right after finish so the fade applies to
                // this exit.
                activity.finish()
                // 使用自定义动画
                activity.overridePendingTransition(
                    R.anim.anim_alpha_in, R.anim.anim_alpha_out
                )
            }

            else -> {
                activity.finish()
                // 使用自定义动画
                activity.overridePendingTransition(
                    R.anim.anim_alpha_in, R.anim.anim_alpha_out
                )
            }
        }
    }
}
