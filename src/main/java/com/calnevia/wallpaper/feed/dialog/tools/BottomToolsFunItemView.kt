/*
 * Defines one tool tile that inflates its icon-and-label layout into itself and sends each tap to
 * a ClickForwarder along with its itemType string. Callers fill iconView, textView, itemType and
 * clickListener after construction.
 */
package com.calnevia.wallpaper.feed.dialog.tools

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.detail.engage.ClickForwarder
import app.model2.BottomToolsFunItemModel
import com.calnevia.wallpaper.R

class BottomToolsFunItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    val iconView: ImageView

    val textView: TextView
    var itemModel:BottomToolsFunItemModel? = null

    /**
     * Defaults to the save type, so a tile whose type is never assigned forwards
     * "bottom_tools_type_save" when tapped.
     */
    var itemType:String = "bottom_tools_type_save"
    var clickListener: ClickForwarder? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.bottom_tools_fun_item, this, true)
        findViewById<LinearLayout>(R.id.toolsItemLL)
        iconView = findViewById(R.id.itemIconIV)
        textView = findViewById(R.id.itemTextTV)

        setOnClickListener(this)
    }
    override fun onClick(v: View?) {
        // A null view argument is replaced by this tile, so the forwarder always gets a non-null
        // view.
        clickListener?.invoke(v ?: this, itemType)
    }


    fun setVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden tile also gives up its space in the parent.
        visibility =  if(visible) VISIBLE else GONE
    }
}
