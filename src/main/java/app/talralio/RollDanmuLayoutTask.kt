/*
 * Layout work for the roll-danmu screen, packaged as a Runnable. Kind 0 sizes the preview section,
 * and other kinds put the input hint into the marquee as its starting text.
 */
package app.talralio

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.talralio.RollDanmuActivity
import com.calnevia.wallpaper.utils.DeviceUtil

class RollDanmuLayoutTask(
    private val activity: RollDanmuActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // 设置 showSection 高度为屏幕宽度乘以 scale
                val screenWidth = DeviceUtil.getScreenWidth(activity)
                val layoutParams = activity.showSection?.layoutParams
                // The height follows the screen width: a 1080 px wide screen with scale 0.5 gives
                // a 540 px tall section.
                layoutParams?.height = (screenWidth * activity.scale).toInt()
                activity.showSection?.layoutParams = layoutParams
            }
            else -> {
                // 设置 MarqueeView 的初始文本
                activity.marqueeView?.setText(activity.getString(R.string.roll_danmu_input_hint))
            }
        }

    }
}
