/*
 * Runs the VIP actions for AIWallpaperFragment. Index 0 opens the VIP screen through VipNavigator
 * when the fragment has a context, and every other index hides the fragment's VIP promo button.
 */
package ai.ui

import android.view.View
import com.calnevia.wallpaper.ai.tab.AIWallpaperFragment
import com.calnevia.wallpaper.commercial.VipActivity
import vip.VipNavigator

class AiVipCallback(val fragment: AIWallpaperFragment, val index: Int) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                fragment.context?.let { ctx ->
                    VipActivity.DEFAULT_TYPE
                    VipNavigator.startVip(ctx)
                }
            }

            else -> {
                fragment.binding!!.vipPromoButton.visibility = View.GONE
            }
        }

    }

}
