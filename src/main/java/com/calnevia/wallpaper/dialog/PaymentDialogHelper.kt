/*
 * Creates a PaymentDialog and shows it in one call; the two-argument overload passes null for both
 * callbacks.
 */
package com.calnevia.wallpaper.dialog

import android.content.Context
import com.calnevia.wallpaper.model.WallpaperItemModel

object PaymentDialogHelper {
    
    fun showPaymentDialog(
        context: Context,
        wallpaperItemModel: WallpaperItemModel,
        onPaymentSuccess: (() -> Any?)? = null,
        onPaymentCancel: (() -> Any?)? = null
    ) {
        PaymentDialog(context, wallpaperItemModel, onPaymentSuccess, onPaymentCancel).show()
    }
    
    fun showPaymentDialog(
        context: Context,
        wallpaperItemModel: WallpaperItemModel
    ) {
        // Same as calling the first overload with its default arguments.
        showPaymentDialog(context, wallpaperItemModel, null, null)
    }
}
