package com.calnevia.wallpaper.model

import android.net.Uri
import java.io.Serializable

/**
 * isSelected is a constructor var, so toggling it changes the equals and hashCode results.
 */
data class PhotoInfo(
    val path: String? = null,
    val uri: Uri? = null,
    var isSelected: Boolean = false
) : Serializable
