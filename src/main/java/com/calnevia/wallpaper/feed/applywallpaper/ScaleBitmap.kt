package com.calnevia.wallpaper.feed.applywallpaper

import android.graphics.Bitmap

/**
 * Scales and centre-crops the bitmap to fill width x height; non-positive sizes keep it as it is.
 */
fun scaleBitmapToSize(width: Int, height: Int, bitmap: Bitmap): Bitmap {
    if (width <= 0 || height <= 0 || (bitmap.width == width && bitmap.height == height)) return bitmap
    val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
    val scaled = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
    val x = ((scaled.width - width) / 2).coerceAtLeast(0)
    val y = ((scaled.height - height) / 2).coerceAtLeast(0)
    return Bitmap.createBitmap(scaled, x, y, minOf(width, scaled.width), minOf(height, scaled.height))
}
