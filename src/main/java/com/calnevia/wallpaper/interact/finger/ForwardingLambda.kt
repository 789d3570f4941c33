/*
 * Forwards one callback argument to the wrapped delegate, and kind picks the call site. Kind 0
 * treats the argument as a file path, decodes it through FingerWallpaperService.decodeImageFile
 * and passes the delegate in as the bitmap receiver. Every other kind casts the argument to Int
 * and passes it unchanged to the delegate.
 */
package com.calnevia.wallpaper.interact.finger

import com.calnevia.wallpaper.applogo.AppLogoCreateActivity
import com.calnevia.wallpaper.talralio.RollDanmuActivity
import android.graphics.Bitmap

/**
 * Single-argument callback that passes its value on to [delegate]; [kind] selects the call site.
 */
class ForwardingLambda(
    val kind: Int,
    val delegate: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                return FingerWallpaperService.decodeImageFile(
                    delegate as (Bitmap) -> Unit,
                    p1 as String,
                )
            }

            1 -> {
                val selectedIndex = p1 as Int
                AppLogoCreateActivity.DEFAULT_ICON_INDEX

                delegate.invoke(
                    selectedIndex,
                )

                return Unit
            }

            else -> {
                val p1 = p1 as Int
                RollDanmuActivity.bgColorOptions

                // Any kind other than 0 and 1 ends here, so a non-Int argument fails with
                // ClassCastException.
                delegate.invoke(
                    p1,
                )

                return Unit
            }
        }
    }
}
