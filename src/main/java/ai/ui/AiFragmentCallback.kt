/*
 * Receives results for AIWallpaperFragment, with the index choosing how the untyped argument is
 * read. Index 0 puts a chosen recommendation into the prompt, index 1 stops the refresh spinner,
 * and every other index applies a loaded AIInfoModel or hides the core layout when it is null.
 */
package ai.ui

import android.view.View
import com.calnevia.wallpaper.ai.tab.AIWallpaperFragment
import com.calnevia.wallpaper.model.AIInfoModel

class AiFragmentCallback(val fragment: AIWallpaperFragment, val index: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // The cast throws unless p1 is a non-null String.
                val text = p1 as String
                with(fragment.binding!!.aiDesEditText) {
                    setText(text)
                    // The selection is posted to the view's queue, so the cursor moves to the end
                    // after the setText call has been handled.
                    post { setSelection(length()) }
                }
            }

            1 -> {
                fragment.binding!!.aiSwipeRefreshLayout.isRefreshing = false
            }

            else -> {
                val aiInfoModel = p1 as AIInfoModel?
                if (aiInfoModel == null) {
                    fragment.binding!!.aiCoreCL.visibility = View.GONE
                } else {
                    fragment.binding!!.aiCoreCL.visibility = View.VISIBLE
                    fragment.aiInfo = aiInfoModel
                    fragment.updateEditNum(0)
                    // 推荐词
                    val textList = aiInfoModel.recommendTexts
                    fragment.adapter.items = textList
                    fragment.adapter.notifyDataSetChanged()
                    fragment.updateTipViews()
                }
                // This runs on both the null and non-null paths, so the points display is
                // refreshed even when loading fails.
                fragment.updateConsumePoints()
            }
        }
    }
}
