package listener

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.theme.ThemeWallpaperFragment
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.wallpaper.categorypanel.CategoryPanelFragment

/**
 * kind 0 opens the theme category panel, any other kind closes it.
 */
class FragmentClickListener(private val fragment: ThemeWallpaperFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            fragment.categoryPanelFragment = openCategoryPanel(fragment, fragment.categoryPanelFL, R.id.themeCategoryPanelFL,
                fragment.currentCategory, fragment.wallpapers, "category_panel_source_theme")
        } else {
            closeCategoryPanel(fragment.categoryPanelFragment, fragment.categoryPanelFL) { fragment.categoryPanelFragment = null }
        }
    }
}

/** Shows a CategoryPanelFragment over the page inside [container], as the wallpaper tab does. */
fun openCategoryPanel(host: Fragment, container: FrameLayout?, containerId: Int, current: String, categories: List<Any>, source: String): CategoryPanelFragment {
    val panel = CategoryPanelFragment()
    panel.arguments = Bundle().apply {
        putString("cur_category", current)
        putString("category_panel_source", source)
    }
    container?.visibility = View.VISIBLE
    MessengerUtil.put("category_data", categories)
    host.parentFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.fade_in_from_top, R.anim.fade_out_to_top)
        .addToBackStack(null)
        .replace(containerId, panel)
        .commitAllowingStateLoss()
    container?.animate()?.alpha(1f)?.setDuration(200)?.start()
    return panel
}

/** Removes a shown panel and fades its container out; [cleared] runs when the fade ends. */
fun closeCategoryPanel(panel: CategoryPanelFragment?, container: FrameLayout?, cleared: () -> Unit) {
    if (panel == null || !panel.isAdded || !panel.isVisible) return
    panel.parentFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.fade_in_from_top, R.anim.fade_out_to_top)
        .remove(panel).commitAllowingStateLoss()
    container?.animate()?.alpha(0f)?.setDuration(200L)?.withEndAction {
        cleared()
        container.visibility = View.GONE
    }?.start()
}
