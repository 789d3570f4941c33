/*
 * Renders one engage action as an icon and a label inflated from engage_item. Callers set state
 * and wallpaperItem first. bindState then picks the selected or unselected icon and shows
 * state.name, and does nothing without a state. updateLabel replaces that text with a count or a
 * per-type label.
 */
package com.calnevia.wallpaper.engage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.detail.engage.EngageItemModel

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.WallpaperItemModel

class EngageItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    initialValue: Int = 0
) : LinearLayout(context, attributeSet, initialValue) {
    private val likeIcon: ImageView?
    private val likeCountText: TextView?
    var wallpaperItem: WallpaperItemModel? = null
    var state: EngageItemModel? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.engage_item, this, true)
        likeIcon = findViewById(R.id.interactLikeIV)
        likeCountText = findViewById(R.id.interactLikeNumTV)
    }

    fun bindState() {
        // Copied to a local so that the mutable property can be smart-cast after the null check.
        val state = state
        if (state != null) {
            likeIcon?.background =
                resources.getDrawable(if (state.isSelected) state.iconSelect else state.iconUnselect)
            likeCountText?.text = state.name
        }
    }

    fun updateLabel() {
        val likeText = likeCountText
        if (likeText != null) {
            val type = state?.type
            val text: String
            val num: Int
            when (type) {
                EngageType.LIKE -> {
                    text = likeText.resources.getString(R.string.engage_like_text)
                    num = wallpaperItem?.likeNum ?: 0
                }
                EngageType.COLLECT -> {
                    text = likeText.resources.getString(R.string.engage_collect_text)
                    num = wallpaperItem?.collectNum ?: 0
                }
                EngageType.SHARE -> {
                    text = likeText.resources.getString(R.string.engage_share_text)
                    num = 0
                }
                EngageType.MORE -> {
                    text = likeText.resources.getString(R.string.engage_more_text)
                    num = 0
                }
                else -> {
                    text = ""
                    num = 0
                }
            }

            // A positive count wins over the label: a likeNum of 12 shows "12", while 0 or a
            // missing wallpaperItem shows the like string. SHARE and MORE always show their label,
            // and a null state shows empty text.
            likeText.text = if (num > 0) num.toString() else text
        }
    }
}
