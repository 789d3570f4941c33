/*
 * Handles two clicks in WallpaperFragment, chosen by kind: 0 opens the category panel, and any
 * other value calls hideCategoryPanel. Opening builds a CategoryPanelFragment with the current
 * category and a fixed source, then shows its container. The fragment's wallpapers are put into
 * MessengerUtil under category_data. The panel then replaces the contents of categoryPanelFL on
 * the back stack with top fade animations, and the container fades in over 200 ms.
 */
package app.wallpaper

import android.os.Bundle
import android.view.View
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.wallpaper.WallpaperFragment
import com.calnevia.wallpaper.wallpaper.categorypanel.CategoryPanelFragment

class WallpaperClickListener(private val fragment: WallpaperFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val currentCategory = fragment.currentCategory
                val builder = CategoryPanelFragment()
                val args = Bundle()
                args.putString("cur_category", currentCategory)
                args.putString("category_panel_source", "category_panel_source_wallpaper")
                builder.arguments = args
                // The panel is stored on the fragment before the transaction, which reads it back
                // with !!.
                fragment.categoryPanelFragment = builder
                fragment.categoryPanelContainer?.visibility = View.VISIBLE
                // The category data is stored before the panel fragment is committed.
                MessengerUtil.put("category_data", fragment.wallpapers)
                val transaction = fragment.getParentFragmentManager().beginTransaction()
                transaction.setCustomAnimations(R.anim.fade_in_from_top, R.anim.fade_out_to_top)
                // Because the transaction is on the back stack, a back press reverses the replace.
                transaction.addToBackStack(null)
                transaction.replace(R.id.categoryPanelFL, fragment.categoryPanelFragment!!)
                // commitAllowingStateLoss lets the commit go ahead even after state is saved; the
                // change may then be lost if that state is restored.
                transaction.commitAllowingStateLoss()
                // Alpha animates to 1 from whatever value the container currently has.
                fragment.categoryPanelContainer?.animate()?.alpha(1f)?.setDuration(200)?.start()
            }
            else -> {
                fragment.hideCategoryPanel()
            }
        }
    }
}
