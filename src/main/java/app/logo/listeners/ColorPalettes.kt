package app.logo.listeners

import com.calnevia.wallpaper.R

/** Swatches and background pictures offered by the app icon maker. */
object ColorPalettes {
    val bgColors = listOf(
        "#FFFFFF", "#000000", "#F44336", "#FF9800", "#FFEB3B", "#4CAF50",
        "#2196F3", "#3F51B5", "#9C27B0", "#E91E63", "#795548", "#607D8B"
    )
    val textColors = listOf(
        "#FFFFFF", "#000000", "#F44336", "#FF9800", "#FFEB3B", "#4CAF50",
        "#2196F3", "#9C27B0", "#E91E63", "#9E9E9E"
    )
    val iconResIds = listOf(
        R.drawable.logo_icon_1, R.drawable.logo_icon_2, R.drawable.logo_icon_3,
        R.drawable.logo_icon_4, R.drawable.logo_icon_5, R.drawable.logo_icon_6
    )
}
