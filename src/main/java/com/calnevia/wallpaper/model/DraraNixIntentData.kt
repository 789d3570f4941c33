package com.calnevia.wallpaper.model

/**
 * 给壁纸包的界面特定的意图数据
 */
data class DraraNixIntentData(val wallpaperList:List<WallpaperItemModel>,
                                      val draraNixType: DraraNixType)
