/*
 * Routes a (view, string) click to one of two targets chosen by kind, casting target and extra to
 * the types that kind expects.
 */
package app.detail.engage

import android.view.View
import android.widget.PopupWindow
import com.calnevia.wallpaper.model.WallpaperItemModel
import app.feed.interact.BottomToolsActionCallback
import kotlin.jvm.internal.Ref

class ClickForwarder(
    private val target: Function<*>,
    private val extra: Any,
    private val kind: Int,
) : (View, String) -> Unit {
    override fun invoke(view: View, str: String) {
        when (kind) {
            0 -> (target as BottomToolsActionCallback)(view, str, extra as WallpaperItemModel)
            else -> {
                val target = target as (View, String) -> Unit
                // Any kind other than 0 needs a mutable popup holder, read at click time; a null
                // element skips the dismiss.
                val extra = extra as Ref.ObjectRef<PopupWindow?>
                target(view, str)
                extra.element?.dismiss()
            }
        }
    }
}
