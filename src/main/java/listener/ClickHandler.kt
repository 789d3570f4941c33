package listener

import android.view.View
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.widgets.WidgetsFragment

/**
 * kind 0 opens the widgets category panel, any other kind closes it.
 */
class ClickHandler(private val fragment: WidgetsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            fragment.categoryPanelFragment = openCategoryPanel(fragment, fragment.categoryPanelContainer, R.id.themeCategoryPanelFL,
                fragment.selectedCategory, fragment.items, "category_panel_source_widgets")
        } else {
            closeCategoryPanel(fragment.categoryPanelFragment, fragment.categoryPanelContainer) { fragment.categoryPanelFragment = null }
        }
    }
}
