package com.calnevia.wallpaper.model

import wallpaper.pack.DraraNixConfig

/**
 * 一个分组
 */
data class DraraNixSectionModel(
    val config: DraraNixConfig,
    val wallpaperGroups:List<List<WallpaperItemModel>>
)
