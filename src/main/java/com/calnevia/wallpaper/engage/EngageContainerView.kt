/*
 * Inflates engage_container into itself with attachToRoot true and exposes the inner LinearLayout
 * found by id as engageContainer.
 */
package com.calnevia.wallpaper.engage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.calnevia.wallpaper.R

class EngageContainerView @JvmOverloads constructor(
    private val context: Context,
    attributeSet: AttributeSet? = null,
    defaultValue: Int = 0
) : LinearLayout(context, attributeSet, defaultValue) {
    val engageContainer: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.engage_container, this, true)
        // The lookup only works after inflation, because the id lives in the inflated layout.
        engageContainer = findViewById(R.id.engageContainerLL)
    }
}
