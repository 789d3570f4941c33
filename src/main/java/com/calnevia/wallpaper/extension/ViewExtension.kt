@file:JvmName("ViewExtension")

package com.calnevia.wallpaper.extension

import android.view.View

// 显示 View
fun View.show() {
    visibility = View.VISIBLE
}

// 隐藏 View（不占位）
fun View.hide() {
    visibility = View.GONE
}

@JvmName("showView")
fun show(view: View?) {
    view?.show()
}

@JvmName("hideView")
fun hide(view: View?) {
    view?.hide()
}
