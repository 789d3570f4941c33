/*
 * Holds one row's type, with an optional icon and title for each side.
 */
package app.callback

import android.graphics.drawable.Drawable
import com.calnevia.wallpaper.my.MyFunSectionType

data class MyFunSectionModel(
    val type: MyFunSectionType,
    val leftIconResDrawable: Drawable?,
    val leftTitle: String?,
    val rightIconResDrawable: Drawable?,
    val rightTitle: String?
) {
    /**
     * title returns the left title.
     */
    val title: String? get() = leftTitle
}
