/*
 * Pairs an optional bitmap icon with a display name and a package name.
 */
package com.calnevia.wallpaper.model

import android.graphics.Bitmap

data class ShortcutIconModel(
    val icon: Bitmap?,

    val name: String,

    val pkgName: String
)
