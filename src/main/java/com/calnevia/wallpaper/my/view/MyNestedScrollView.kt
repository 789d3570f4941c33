/*
 * A NestedScrollView subclass whose three constructors all chain to the three-argument one, so
 * creation from XML and from code runs the same body.
 */
package com.calnevia.wallpaper.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.calnevia.wallpaper.R

class MyNestedScrollView : NestedScrollView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {

        val funSectionRV: LinearLayout? =findViewById(R.id.interactCollectLikeLL)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        // Passes every consumed and unconsumed distance straight to NestedScrollView, so nested
        // scrolling behaves as in the base class.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)

    }
}
