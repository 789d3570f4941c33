package com.calnevia.wallpaper.treasurebox

import com.calnevia.wallpaper.model.TreasureModel

/**
 * Delivers a loaded list to one of two lists: mode 0 fills treasureDivRV, any other value fills
 * innovateRV.
 */
class TreasureListConsumer(
    private val fragment: TreasureBoxFragment,
    private val mode: Int
) : Function1<List<TreasureModel>, Unit> {
    override fun invoke(treasureList: List<TreasureModel>) {
        when (mode) {
            0 -> {
                // Each delivery replaces the whole adapter, and both lists share one click
                // handler.
                fragment.treasureDivRV.adapter =
                    TreasureAdapter(treasureList, fragment::onTreasureDiyItemClick)
            }

            else -> {
                fragment.innovateRV.adapter =
                    TreasureAdapter(treasureList, fragment::onTreasureDiyItemClick)
            }
        }
    }
}
