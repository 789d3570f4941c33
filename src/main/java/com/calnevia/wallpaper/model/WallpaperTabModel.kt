/*
 * Names one wallpaper tab; its type defaults to "static".
 */
package com.calnevia.wallpaper.model

data class WallpaperTabModel(
    val wallpaperName:String,
    val wallpaperType:String = "static"
)
