package app.model2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * 底部工具的一项：类型、图标与文字
 */
data class BottomToolsFunItemModel(
    val type: String,
    @DrawableRes val iconRes: Int,
    @StringRes val textRes: Int
)
