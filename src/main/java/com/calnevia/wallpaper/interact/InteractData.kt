/*
 * Groups four optional media URLs, each defaulting to null.
 */
package com.calnevia.wallpaper.interact

data class InteractData(
    val backgroundUrl: String? = null,
    val foregroundUrl: String? = null,
    val thumbUrl: String? = null,
    val videoUrl: String? = null,
)
