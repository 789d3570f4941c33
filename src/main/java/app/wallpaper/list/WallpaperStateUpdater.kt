/*
 * Handles a finished load for a wallpaper card fragment. It advances the page, hides the loading
 * view and sets loadState to 2, then sets the view state from the result. Non-empty data replaces
 * the list on refresh or is appended otherwise. Empty data either starts a reset reload or shows
 * the empty view, and missing data shows the error view only when a refresh leaves the list empty.
 */
package app.wallpaper.list

import android.view.View
import com.calnevia.wallpaper.card.WallpaperCardFragment
import com.calnevia.wallpaper.model.WallpaperItemBean
import com.calnevia.wallpaper.model.WallpaperItemModel

class WallpaperStateUpdater(
    private val refresh: Boolean,
    private val fragment: WallpaperCardFragment,
    private val retryOnEmpty: Boolean
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val itemBean = p1 as WallpaperItemBean
        if (refresh) {
            // Only a refresh posts Unit to selectedCategory to notify its observers.
            fragment.wallpaperViewModel.selectedCategory.postValue(Unit)
        }

        fragment.page += 1
        fragment.loadingLayout?.visibility = View.GONE
        fragment.loadState = 2
        val data = itemBean.data

        val currentItems = fragment.items
        if (data != null) {
            fragment.errorLayout?.visibility = View.GONE
            val newItems: List<WallpaperItemModel> = data.wallpaperItemModels
            if (newItems.isEmpty()) {
                if (retryOnEmpty) {
                    // Returning here leaves the empty view hidden while the reset load runs.
                    fragment.loadData(reset = true, fromInit = false)
                    // 重试
                    return
                } else {
                    fragment.emptyLayout?.visibility = View.VISIBLE
                }
            } else {
                fragment.emptyLayout?.visibility = View.GONE
                if (refresh) {
                    currentItems.clear()
                    currentItems.addAll(newItems)
                    fragment.adapter.notifyDataSetChanged()
                } else {
                    fragment.appendItems(newItems)
                }
            }
        } else {
            if (refresh && currentItems.isEmpty()) {
                fragment.errorLayout?.visibility = View.VISIBLE
            }
        }
    }
}
