/*
 * Applies a wallpaper list response to MyWallpaperCardFragment, either replacing its items or
 * appending to them depending on clearExisting. Every call first posts to the activity view
 * model's collectedWallpapers, hides the loading layout and sets loadState to 2. A code other than
 * 200 shows the error layout and resets page to 1. A success with items adds them and may append a
 * FooterItem. A success without items shows the empty layout, with text chosen by the fragment's
 * category, and clears the list.
 */
package app.mywallpaper

import android.view.View
import android.widget.TextView
import app.footer.FooterItem
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.WallpaperItemBean
import com.calnevia.wallpaper.my.wallpaper.MyWallpaperCardFragment

class WallpaperRefreshCallback(private val fragment: MyWallpaperCardFragment, private val clearExisting: Boolean) : Function1<Any?, Unit> {
    override fun invoke(event: Any?) {
        val it = event as WallpaperItemBean
        // This is posted before the response code is checked, so observers are notified on success
        // and failure alike.
        fragment.activityViewModel.collectedWallpapers.postValue(Unit)
        
        fragment.loadingLayout?.visibility = View.GONE
        fragment.loadState = 2
        
        if (it.code != CODE_SUCCESS) {
            fragment.page = 1
            fragment.errorLayout?.visibility = View.VISIBLE
        } else {
            fragment.errorLayout?.visibility = View.GONE
            val data = it.data
            val items = fragment.items
            val adapter = fragment.adapter
            
            // data is checked for null before its list is read; an empty wallpaperItemModels is
            // handled the same as missing data.
            if (data != null && it.data.wallpaperItemModels.isNotEmpty()) {
                fragment.page = fragment.page + 1
                fragment.emptyLayout?.visibility = View.GONE
                // With clearExisting true the new items replace the list; with false they are
                // appended after the existing ones.
                if (clearExisting) {
                    items.clear()
                }
                items.addAll(it.data.wallpaperItemModels)
                
                // A footer is added only when fewer than 10 entries are held, and only if the h
                // lookup does not already yield a FooterItem; 7 items get a footer, 12 do not.
                if (items.size < 10 && androidx.constraintlayout.core.dsl.a_2.h(items, 1) !is FooterItem) {
                    items.add(FooterItem())
                }
                adapter.notifyDataSetChanged()
            } else {
                fragment.emptyLayout?.visibility = View.VISIBLE
                fragment.emptyLayout?.visibility = View.VISIBLE
                // The like, collect and ai categories get their own empty text; any other category
                // falls back to the collect text.
                fragment.emptyLayout?.findViewById<TextView>(R.id.emptyTextTV)?.let { tv ->
                    tv.text = when(fragment.category) {
                        "like" -> tv.context?.getString(R.string.my_wallpaper_like_empty)
                        "collect" -> tv.context?.getString(R.string.my_wallpaper_collect_empty)
                        "ai" -> tv.context?.getString(R.string.my_wallpaper_ai_empty)
                        else -> tv.context?.getString(R.string.my_wallpaper_collect_empty)
                    }
                }
                // The list is cleared even when clearExisting is false, so an empty page removes
                // what was shown before.
                items.clear()
                adapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        private const val CODE_SUCCESS = 200
    }
}
