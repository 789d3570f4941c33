/*
 * Click handler that dismisses the PopupWindow held in a shared reference; both kind paths do the
 * same, and an empty reference does nothing.
 */
package app.feed.popup

import android.view.View
import android.widget.PopupWindow
import kotlin.jvm.internal.Ref

class DismissPopupAction(
    private val popupRef: Ref.ObjectRef<PopupWindow?>,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(v: View) {
        when (kind) {
            0 -> popupRef.element?.dismiss()
            else -> popupRef.element?.dismiss()
        }
    }
}
