/*
 * Takes a color picked in a dialog and writes it into the activity's state: kind 0 sets the text
 * color, and any other kind sets the background. Each branch drops the preset choice by setting
 * the index to -1 and clearing the adapter's selection. It then repaints the preview and refreshes
 * the adapter, so no swatch still shows as chosen.
 */
package app.talralio

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.talralio.RollDanmuActivity

class RollDanmuColorApplier(
    private val activity: RollDanmuActivity,
    private val kind: Int
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        when (kind) {
            0 -> {
                activity.textColor = color
                activity.textColorIndex = -1 // 重置默认选中项
                activity.textColorAdapter?.clearSelection()

                // 更新文本颜色
                activity.marqueeView?.setTextColor(color)
                activity.textColorAdapter?.notifyDataSetChanged()
            }
            else -> {
                activity.bgColor = color
                activity.bgColorIndex = -1 // 重置默认选中项
                activity.bgColorAdapter?.clearSelection()

                // 更新背景颜色
                val drawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(activity.bgColor)
                    cornerRadius = activity.resources.getDimension(R.dimen.dimen_10)
                    setStroke(
                        activity.resources.getDimensionPixelSize(R.dimen.dimen_10),
                        Color.GRAY
                    )
                }
                activity.showSection?.background = drawable
                activity.bgColorAdapter?.notifyDataSetChanged()
            }
        }
    }
}
