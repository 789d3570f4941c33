/*
 * Fades the fragment's weather info layout in or out, with the constructor's type picking the
 * direction. Type 0 shows the layout and fades it to full opacity over 300 ms. It then posts a
 * type-1 instance on the fragment's handler five seconds later and stores that instance in
 * fragment.pendingRunnable. Any other type fades the layout to transparent and sets it GONE. Both
 * paths do nothing once the fragment is no longer added.
 */
package com.calnevia.wallpaper.wallpaper.island

import android.view.View

class FadeRunnable(
    private val fragment: HappyIslandFragment,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                if (fragment.isAdded) {
                    fragment.binding?.weatherInfoLayout?.apply {
                        visibility = View.VISIBLE
                        // Alpha is reset to 0 first so the fade always starts from fully
                        // transparent, even if the layout was still partly visible.
                        alpha = 0f
                        animate().alpha(1f).setDuration(300).setListener(null)

                        // 5秒后开始隐藏
                        val fadeRunnable = FadeRunnable(fragment, 1)
                        fragment.pendingRunnable = fadeRunnable
                        fragment.handler.postDelayed(fadeRunnable, 5000)
                    }
                }
            }
            else -> {
                if (fragment.isAdded) {
                    fragment.binding?.weatherInfoLayout?.animate()?.alpha(0f)?.setDuration(300)?.setListener(object :
                        android.animation.AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: android.animation.Animator) {
                            // GONE is applied only when the fade ends, so the layout stays in
                            // place during the 300 ms animation; binding is read again because it
                            // may be null by then.
                            fragment.binding?.weatherInfoLayout?.visibility = View.GONE
                        }
                    })
                }
            }
        }
    }

}
