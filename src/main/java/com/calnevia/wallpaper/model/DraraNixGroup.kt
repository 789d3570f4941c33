/*
 * Wraps one wallpaper group's list; firstImage throws when the list is empty.
 */
package com.calnevia.wallpaper.model

/**
 * 一个壁纸组的包
 */
data class DraraNixGroup(val wallpaperList:List<WallpaperItemModel>){
    val firstImage get() = wallpaperList.first()
}
