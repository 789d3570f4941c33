/*
 * Handles long presses on DeveloperActivity by copying one of three text views to the clipboard,
 * chosen by the type given at construction, then showing a short toast naming what was copied.
 */
package app.activityclick

import android.view.View
import com.calnevia.wallpaper.developer.DeveloperActivity
import com.calnevia.wallpaper.utils.ToastUtil

class CopyLongClickListener(val activity: DeveloperActivity, val type: Int): View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        // Type 0 copies wechatCode, 1 copies qqOpenIdTV, and any other value copies qqTokenTV.
        when(type) {
            0 -> {
                activity.apply {
                    copyToClipboard(binding.wechatCode.text.toString())
                    ToastUtil.showShort("微信CODE已复制到剪贴板")
                }
            }
            1 -> {
                activity.apply {
                    copyToClipboard(binding.qqOpenIdTV.text.toString())
                    ToastUtil.showShort("QQ OPPEN_ID已复制到剪贴板")
                }
            }
            else -> {
                activity.apply {
                    copyToClipboard(binding.qqTokenTV.text.toString())
                    ToastUtil.showShort("QQ TOKEN已复制到剪贴板")
                }
            }
        }
        // Returning true consumes the long press, so no ordinary click is performed after it.
        return true
    }
}
