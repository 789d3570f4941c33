/*
 * Shows a four-column grid of tool tiles for a wallpaper and picks which tools to list from the
 * wallpaper's type string. Construction inflates a layout that holds a RecyclerView. It gives that
 * list a GridLayoutManager, the single MultiTypeAdapter and a row-spacing decoration, then fills
 * it with the dynamic set before any wallpaper is known. bind stores the wallpaper and click
 * forwarder, then replaces the list. setItems builds a fresh ToolsItemBinder from those two fields
 * on every call, so they must be assigned before setItems runs, or the tiles get the earlier
 * values.
 */
package com.calnevia.wallpaper.feed.dialog.tools

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.detail.engage.ClickForwarder
import app.model2.BottomToolsFunItemModel
import app.adapter.register
import com.drakeet.multitype.MultiTypeAdapter
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.feed.dialog.tools.decoration.GridSpaceItemDecoration
import com.calnevia.wallpaper.model.WallpaperItemModel
import tools.ToolsItemBinder

class BottomToolsFunView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * One adapter for the life of the view: setItems registers a new binder on it and swaps its
     * items instead of creating another adapter.
     */
    private val adapter = MultiTypeAdapter()

    /**
     * Read by setItems when it builds the binder, and null until bind runs, so the list shown from
     * init is bound with a null wallpaper and listener.
     */
    var wallpaperItemModel: WallpaperItemModel? = null

    var clickListener: ClickForwarder? = null
    init {

        // Set up as a vertical LinearLayout
        orientation = VERTICAL

        // Inflate the layout with RecyclerView
        val view = LayoutInflater.from(context).inflate(
            R.layout.feed_detail_bottom_tools_container_dynamic,
            this,
            true
        )

        // Set up RecyclerView with GridLayoutManager and MultiTypeAdapter
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // If the inflated layout has no R.id.recyclerView, this block is skipped and the adapter
        // is never attached to a list.
        recyclerView?.apply {
            // Four spans: the seven-tool static set fills two rows, four tiles and then three.
            layoutManager = GridLayoutManager(this.context, 4)
            // The label selects the outer view's adapter field, because inside apply a bare
            // adapter would mean the RecyclerView's own property.
            adapter = this@BottomToolsFunView.adapter
            // 20dp converted to pixels
            val spacingPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                Resources.getSystem().displayMetrics
            ).toInt()
            // Uses the system display metrics rather than this context's. At density 2.0 the 20dp
            // becomes 40px, added above every row except the first.
            addItemDecoration(GridSpaceItemDecoration(spacingPx))
        }

        // Fills the grid during construction, while clickListener and wallpaperItemModel are still
        // null.
        showDynamicItems()
    }

    /**
     * Full set for static wallpapers, seven tiles in this order; each type string is what that
     * tile forwards on tap.
     */
    private fun getAllFunItemModels(): List<BottomToolsFunItemModel> {
        return listOf(
            BottomToolsFunItemModel(
                "bottom_tools_type_countdown",
                R.drawable.treasure_countdown,
                R.string.bottom_tools_fun_countdown
            ),
            BottomToolsFunItemModel(
                "bottom_tools_type_todo_list",
                R.drawable.treasure_todo_list,
                R.string.bottom_tools_fun_todolist
            ),
            BottomToolsFunItemModel(
                "bottom_tools_type_study_plan",
                R.drawable.treasure_study,
                R.string.bottom_tools_fun_exam
            ),
            BottomToolsFunItemModel(
                "bottom_tools_type_daily_sentence",
                R.drawable.treasure_sentence,
                R.string.daily_sentence_title
            ),
            BottomToolsFunItemModel(
                "bottom_tools_type_finger",
                R.drawable.treasure_finger,
                R.string.bottom_tools_fun_finger
            ),
            BottomToolsFunItemModel(
                "bottom_tools_type_save",
                R.drawable.bottom_tools_fun_download,
                R.string.bottom_tools_fun_save
            ),
            BottomToolsFunItemModel(
                "bottom_tools_type_clear",
                R.drawable.bottom_tools_fun_clear,
                R.string.bottom_tools_fun_clear
            )
        )
    }

    /**
     * Single clear tile, used for the interact type.
     */
    private fun getClearItemModels(): List<BottomToolsFunItemModel> {
        return listOf(
            BottomToolsFunItemModel(
                "bottom_tools_type_clear",
                R.drawable.bottom_tools_fun_clear,
                R.string.bottom_tools_fun_clear
            )
        )
    }

    /**
     * Save then clear, used for local_vr.
     */
    private fun getFunItemModels(): List<BottomToolsFunItemModel> {
        return listOf(
            BottomToolsFunItemModel(
                "bottom_tools_type_save",
                R.drawable.bottom_tools_fun_download,
                R.string.bottom_tools_fun_save
            ),
            BottomToolsFunItemModel(
                "bottom_tools_type_clear",
                R.drawable.bottom_tools_fun_clear,
                R.string.bottom_tools_fun_clear
            )
        )
    }

    /**
     * Save only, used for local_split_screen.
     */
    private fun getFunSaveItemModels(): List<BottomToolsFunItemModel> {
        return listOf(
            BottomToolsFunItemModel(
                "bottom_tools_type_save",
                R.drawable.bottom_tools_fun_download,
                R.string.bottom_tools_fun_save
            )
        )
    }

    /**
     * The fields are assigned first because setItems reads them to build the binder. A null type,
     * or a type not listed in the when, leaves the current items as they were, such as the dynamic
     * set from init or the list from an earlier bind.
     */
    fun bind(wallpaperItemModel: WallpaperItemModel, clickListener: ClickForwarder?) {
        this.wallpaperItemModel = wallpaperItemModel
        this.clickListener = clickListener
        wallpaperItemModel.type?.let {
            when(it) {
                "static"-> {
                    setItems(getAllFunItemModels())
                }
                "local_split_screen"-> {
                    setItems(getFunSaveItemModels())
                }
                "interact"-> {
                    setItems(getClearItemModels())
                }
                "local_vr"-> {
                    setItems(getFunItemModels())
                }
                "dynamic"-> {
                    // Shows the same list as init, but now the binder carries this wallpaper and
                    // listener.
                    showDynamicItems()
                }
            }
        }
    }

    /**
     * Charge, save and clear: three tiles that fit in a single row of four.
     */
    fun showDynamicItems() {
        val funModels = listOf(
            BottomToolsFunItemModel(
                "bottom_tools_type_charge",
                R.drawable.bottom_tools_fun_charge,
                R.string.bottom_tools_fun_charge
            ),
            BottomToolsFunItemModel(
                "bottom_tools_type_save",
                R.drawable.bottom_tools_fun_download,
                R.string.bottom_tools_fun_save
            ),
            BottomToolsFunItemModel(
                "bottom_tools_type_clear",
                R.drawable.bottom_tools_fun_clear,
                R.string.bottom_tools_fun_clear
            )
        )
        setItems(funModels)
    }

    fun setItems(items: List<BottomToolsFunItemModel>) {
        // A new binder each call captures the current wallpaperItemModel and clickListener, and it
        // is registered again for BottomToolsFunItemModel before the items change.
        val binder = ToolsItemBinder(wallpaperItemModel, clickListener)
        adapter.register(BottomToolsFunItemModel::class.java, binder)
        adapter.items = items
        // Every tile is rebound, because the old and new lists are not compared.
        adapter.notifyDataSetChanged()
    }
}
