/*
 * Turns ViewPager2 page swipes into a cross-fade by pinning each page in place and fading it by
 * its distance from the centre.
 */
package app.slideshow

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * SlideshowActivity 页面转换器 - 添加淡入淡出效果
 */
class SlideshowPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        with(page) {
            // Shifting by the negative offset cancels the pager's own slide, so pages overlap
            // instead of moving.
            translationX = -position * width
            // 添加淡入淡出效果
            alpha = when {
                position < -1 -> 0f
                // At -0.5 the alpha is 0.5, and it reaches 0 at a full page away on either side.
                position <= 0 -> 1 + position
                position <= 1 -> 1 - position
                else -> 0f
            }
        }
    }
}
