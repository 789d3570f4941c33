/*
 * Describes one engage button: its two icons, label, type and mutable selection state.
 */
package app.detail.engage

import com.calnevia.wallpaper.engage.EngageType

data class EngageItemModel(
    val iconUnselect: Int,
    val iconSelect: Int,
    val name: String,
    val type: EngageType,
    var isSelected: Boolean
)
