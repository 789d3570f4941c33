/*
 * Shows a four-column grid of the categories stored under "category_data" in MessengerUtil. Its
 * arguments choose the title and supply the current category and source. Those two values go to
 * CategoryClickListener, which is registered as the binder for CategoryModel items.
 */
package com.calnevia.wallpaper.wallpaper.categorypanel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.call.ActionDispatcher
import com.calnevia.wallpaper.model.CategoryModel
import com.calnevia.wallpaper.utils.MessengerUtil
import categoryitem.CategoryClickListener

class CategoryPanelFragment : BaseFragment() {
    var panelRecyclerView: RecyclerView? = null
    var titleView: TextView? = null
    val adapter: MultiTypeAdapter = MultiTypeAdapter()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(
            R.layout.category_panel_fragment,
            container,
            false
        )
        panelRecyclerView = root.findViewById(R.id.categoryPanelRV)
        titleView = root.findViewById(R.id.categoryTitleTV)
        // Missing key gives ""; missing arguments give null. Either way, any value other than the
        // profile-image source gets the default title.
        val source = arguments?.getString("category_panel_source", "")
        if (source == "category_panel_source_profile_image") {
            titleView?.text = getString(R.string.category_panel_title_profile_image)
        } else {
            titleView?.text = getString(R.string.category_panel_title)
        }

        val currentCategory = arguments?.getString("cur_category", "")
        // Unchecked cast: a List of CategoryModel must already be stored under this key before the
        // view is created.
        val categories = MessengerUtil.get("category_data") as List<CategoryModel>
        val categoryClickListener = CategoryClickListener(currentCategory, ActionDispatcher(2, source))
        adapter.register(CategoryModel::class.java, categoryClickListener)
        panelRecyclerView?.run {
            // The qualifier is needed because inside run a bare adapter refers to the
            // RecyclerView's own property.
            adapter = this@CategoryPanelFragment.adapter
            layoutManager = GridLayoutManager(context, 4)
            // getDimension returns pixels as a float; toInt drops the fraction.
            val spacing = resources.getDimension(R.dimen.dimen_15).toInt()
            addItemDecoration(GridSpacingItemDecoration().also {
                // Kept equal to the GridLayoutManager's four columns.
                it.spanCount = 4
                it.spacing = spacing
                it.includeEdge = true
            })
        }

        // The whole list is replaced with no diff, so every item is rebound.
        adapter.items = categories
        adapter.notifyDataSetChanged()
        return root
    }
}
