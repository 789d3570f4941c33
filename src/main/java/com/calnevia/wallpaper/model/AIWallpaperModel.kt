/*
 * Holds an AI-generated wallpaper's image URL and id, both nullable.
 */
package com.calnevia.wallpaper.model

import com.google.gson.annotations.SerializedName

data class AIWallpaperModel(
    @SerializedName("image")
    val imageUrl: String? = null,
    @SerializedName("id")
    val id: String? = null
)
