/*
 * Toggles the detail page between full-screen and normal view each time it is invoked with the
 * bottom bar and the action bar. The on/off state lives in the fragment's playedOnce field, so
 * successive calls alternate between hiding and showing, and every listener on the same fragment
 * shares that state. Modes 0 to 3 run identical steps. Any other mode also hides the menu button
 * but does not show it again when the bars return.
 */
package app.feed.detail

import android.view.View
import com.calnevia.wallpaper.feed.DetailFeedFragment

class BottomBarToggleListener(
    private val fragment: DetailFeedFragment,
    private val mode: Int  // 0~3 重新显示时同时恢复菜单按钮，其他模式不恢复
) : (Any?, Any?) -> Any? {
    /**
     * Both arguments are cast to View without a check, so a null or non-View argument throws here.
     * The first argument is the bottom bar and the second is the action bar.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val bottomBar = p1 as View
        val actionBar = p2 as View
        when (mode) {
            0 -> {
                // The flag is flipped before the test, so the new value picks the branch: false
                // becomes true and hides everything, while true becomes false and shows the bars
                // again.
                fragment.playedOnce = !fragment.playedOnce
                if (fragment.playedOnce) {
                    actionBar.visibility = View.GONE
                    bottomBar.visibility = View.GONE
                    fragment.backButton?.visibility = View.GONE
                    fragment.menuButton?.visibility = View.GONE
                } else {
                    actionBar.visibility = View.VISIBLE
                    bottomBar.visibility = View.VISIBLE
                    // The back button is not forced visible; the fragment decides through
                    // updateBackButtonVisibility, unlike the menu button, which is shown directly
                    // on the next line.
                    fragment.updateBackButtonVisibility()
                    fragment.menuButton?.visibility = View.VISIBLE
                }
            }
            1 -> {
                fragment.playedOnce = !fragment.playedOnce
                if (fragment.playedOnce) {
                    actionBar.visibility = View.GONE
                    bottomBar.visibility = View.GONE
                    fragment.backButton?.visibility = View.GONE
                    fragment.menuButton?.visibility = View.GONE
                } else {
                    actionBar.visibility = View.VISIBLE
                    bottomBar.visibility = View.VISIBLE
                    fragment.updateBackButtonVisibility()
                    fragment.menuButton?.visibility = View.VISIBLE
                }
            }
            2 -> {
                fragment.playedOnce = !fragment.playedOnce
                if (fragment.playedOnce) {
                    actionBar.visibility = View.GONE
                    bottomBar.visibility = View.GONE
                    fragment.backButton?.visibility = View.GONE
                    fragment.menuButton?.visibility = View.GONE
                } else {
                    actionBar.visibility = View.VISIBLE
                    bottomBar.visibility = View.VISIBLE
                    fragment.updateBackButtonVisibility()
                    fragment.menuButton?.visibility = View.VISIBLE
                }
            }
            3 -> {
                fragment.playedOnce = !fragment.playedOnce
                if (fragment.playedOnce) {
                    actionBar.visibility = View.GONE
                    bottomBar.visibility = View.GONE
                    fragment.backButton?.visibility = View.GONE
                    fragment.menuButton?.visibility = View.GONE
                } else {
                    actionBar.visibility = View.VISIBLE
                    bottomBar.visibility = View.VISIBLE
                    fragment.updateBackButtonVisibility()
                    fragment.menuButton?.visibility = View.VISIBLE
                }
            }
            else -> {
                fragment.playedOnce = !fragment.playedOnce
                if (fragment.playedOnce) {
                    actionBar.visibility = View.GONE
                    bottomBar.visibility = View.GONE
                    fragment.backButton?.visibility = View.GONE
                    fragment.menuButton?.visibility = View.GONE
                } else {
                    actionBar.visibility = View.VISIBLE
                    bottomBar.visibility = View.VISIBLE
                    // In this mode the menu button hidden on the previous toggle stays GONE after
                    // the bars reappear.
                    fragment.updateBackButtonVisibility()
                }
            }
        }
        // Returns Unit to satisfy the (Any?, Any?) -> Any? function type.
        return Unit
    }
}
