package event

import com.calnevia.wallpaper.model.CategoryModel

/** Posted when a category of the category panel is tapped; source tells which page opened the panel. */
class CategoryPanelEvent(val position: Int, val category: CategoryModel, val source: String)
