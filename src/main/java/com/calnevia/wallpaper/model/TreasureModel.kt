/*
 * Pairs a text label with a resource id and a TreasureType.
 */
package com.calnevia.wallpaper.model

data class TreasureModel(
    val text: String,
    val resId: Int,
    val type: TreasureType
)
