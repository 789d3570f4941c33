package com.calnevia.wallpaper.utils

/** Gap between list items, in dp. */
class ItemSpacing(val spacing: Int)
