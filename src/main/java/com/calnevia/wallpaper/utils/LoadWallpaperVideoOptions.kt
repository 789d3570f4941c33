package com.calnevia.wallpaper.utils

/** Options of a wallpaper video load; flags are the default-argument bits of the caller. */
class LoadWallpaperVideoOptions(val flags: Int = 0)
