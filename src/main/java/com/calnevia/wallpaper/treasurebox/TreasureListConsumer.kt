package com.calnevia.wallpaper.treasurebox

import com.calnevia.wallpaper.model.TreasureModel

/**
 * Delivers a loaded list to one of two lists: mode 0 fills diyRecyclerView, any other value fills
 * innovateRecyclerView.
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
                fragment.diyRecyclerView.adapter =
                    TreasureAdapter(treasureList, fragment::handleTreasureClick)
            }

            else -> {
                fragment.innovateRecyclerView.adapter =
                    TreasureAdapter(treasureList, fragment::handleTreasureClick)
            }
        }
    }
}
