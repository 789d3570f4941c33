/*
 * Serves as a one-argument callback for DetailFeedFragment. Mode 3 takes a loaded
 * WallpaperItemBean and appends its models to the fragment's item list. Every other mode treats
 * the argument as a no-argument function and hands it to runWithPermission.
 */
package app.feed.detail

import com.calnevia.wallpaper.feed.DetailFeedFragment
import com.calnevia.wallpaper.model.WallpaperItemBean

/**
 * DetailFeedFragment 的 lambda 回调
 * mode 含义：
 *   3 = 数据加载回调
 *   其他 = 交给 fragment 执行传入的 callback
 */
class DetailFeedCallback(
    private val fragment: DetailFeedFragment,
    private val mode: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val callback = p1 as () -> Unit
                fragment.runWithPermission(callback)
            }
            1 -> {
                val callback = p1 as () -> Unit
                fragment.runWithPermission(callback)
            }
            2 -> {
                val callback = p1 as () -> Unit
                fragment.runWithPermission(callback)
            }
            3 -> {
                val data = p1 as WallpaperItemBean
                // The loading flag is cleared before the null checks, so a response without data
                // still ends the load-more state.
                fragment.isLoadingMore = false
                data.data?.isOver
                data.data?.wallpaperItemModels?.let {
                    // New items go after the existing ones and the whole adapter is refreshed; if
                    // data or its model list is null, nothing is added or refreshed.
                    fragment.items.addAll(it)
                    fragment.adapter.notifyDataSetChanged()
                }
            }
            4 -> {
                val callback = p1 as () -> Unit
                fragment.runWithPermission(callback)
            }
            else -> {
                val callback = p1 as () -> Unit
                fragment.runWithPermission(callback)
            }
        }
        return Unit
    }
}
