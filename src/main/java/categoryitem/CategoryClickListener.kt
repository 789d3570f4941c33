package categoryitem

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.dialog.ActionClickListener
import com.calnevia.wallpaper.model.CategoryModel
import com.calnevia.wallpaper.wallpaper.categorypanel.CategoryModelViewHolder
import com.drakeet.multitype.ItemViewBinder

/**
 * Category item of the category panel: the current category is highlighted, a tap hands the
 * position and the model to onCategoryClick.
 */
class CategoryClickListener(
    private val currentCategory: String?,
    private val onCategoryClick: (Any?, Any?) -> Any?
) : ItemViewBinder<CategoryModel, CategoryModelViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CategoryModelViewHolder =
        CategoryModelViewHolder(inflater.inflate(R.layout.category_panel_item, parent, false))

    override fun onBindViewHolder(holder: CategoryModelViewHolder, item: CategoryModel) {
        val nameView = holder.categoryItemView.categoryNameView
        nameView.text = item.name
        nameView.isSelected = item.category == currentCategory
        nameView.setTextColor(nameView.context.getColor(if (nameView.isSelected) R.color.wallpaper_standard_color else R.color.empty_text))
        holder.categoryItemView.setOnClickListener(ActionClickListener(this, holder, 3, item))
    }

    fun onItemClick(position: Int, model: CategoryModel) {
        onCategoryClick(position, model)
    }
}
