package com.calnevia.wallpaper.model

import android.net.Uri
import java.io.Serializable

/**
 * isSelected is a constructor var, so toggling it changes the equals and hashCode results.
 * The platform Uri is not Serializable, so serialization keeps the path and leaves uri out.
 */
data class PhotoInfo(
    val path: String? = null,
    @Transient val uri: Uri? = null,
    var isSelected: Boolean = false
) : Serializable
