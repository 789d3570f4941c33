/*
 * Reacts to events from SlideshowActivity by mode: 0 scrolls the pager to an Int page position,
 * and any other mode replaces the photo list with a reordered one and refreshes the adapter.
 */
package app.slideshow

import com.calnevia.wallpaper.slideshow.SlideshowActivity

/**
 * SlideshowActivity 回调实现
 */
class SlideshowCallback(
    private val activity: SlideshowActivity,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (mode) {
            0 -> { // 页面切换回调
                val position = param as Int
                activity.viewPager.setCurrentItem(position, true)
            }
            else -> { // 重新排序完成回调
                // 元素类型与 photos 相同
                @Suppress("UNCHECKED_CAST")
                val reorderedPhotos = param as List<Nothing>
                activity.photos.clear()
                activity.photos.addAll(reorderedPhotos)
                // The activity's list is refilled first and the adapter copies from it, so both
                // hold the same order before the redraw.
                val imageAdapter = activity.imageAdapter
                imageAdapter.photos.clear()
                imageAdapter.photos.addAll(activity.photos)
                imageAdapter.notifyDataSetChanged()
            }
        }
    }
}
