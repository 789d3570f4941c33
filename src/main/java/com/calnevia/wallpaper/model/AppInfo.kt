/*
 * Holds an app's name, package name and icon, all nullable.
 */
package com.calnevia.wallpaper.model

import android.graphics.drawable.Drawable

data class AppInfo(
    val appName: String? = null,
    val packageName: String? = null,
    val icon: Drawable? = null
)
