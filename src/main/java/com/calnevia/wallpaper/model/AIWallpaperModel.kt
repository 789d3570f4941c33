package com.calnevia.wallpaper.model

import json.JsonField

/**
 * Both fields are nullable and default to null.
 */
data class AIWallpaperModel(
    @JsonField("image")
    val imageUrl: String? = null,
    @JsonField("id")
    val id: String? = null
)
