/*
 * Bitmap helpers for drawables and views.
 */
package com.calnevia.wallpaper.extension

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.graphics.createBitmap

/**
 * A BitmapDrawable returns its own bitmap directly; any other drawable is rendered into a new
 * bitmap at its intrinsic size.
 */
fun Drawable.toBitmap(): Bitmap {
    if (this is BitmapDrawable) {
        return this.bitmap
    }
    // Intrinsic sizes below 1 (such as -1 for drawables without one) are raised to 1 so bitmap
    // creation gets a positive size.
    val dWidth = if (intrinsicWidth < 1) 1 else intrinsicWidth
    val dHeight = if (intrinsicHeight < 1) 1 else intrinsicHeight
    val bitmap = createBitmap(dWidth, dHeight)
    val canvas = Canvas(bitmap)
    // This leaves the drawable's bounds set to the bitmap size after the call.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}

fun View.viewToBitmap(): Bitmap{
    val bitmap = createBitmap(width, height)
    return bitmap
}
