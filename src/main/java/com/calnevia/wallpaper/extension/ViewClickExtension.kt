/*
 * Turns two clicks on a view within a set interval into one double-click callback.
 */
package com.calnevia.wallpaper.extension

import android.view.View

fun View.setOnDoubleClickListener(
    userInterval : Long = 300L,
    onDoubleClick: (View) -> Unit
) {
    // Each call keeps its own timestamp in the closure.
    var lastClickTime = 0L
    setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < userInterval) {
            onDoubleClick(view)
            // Resetting to 0 stops a third quick click from firing again.
            lastClickTime = 0L
        } else {
            lastClickTime = currentTime
        }
    }
}
