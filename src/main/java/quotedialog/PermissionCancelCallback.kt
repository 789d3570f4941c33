package quotedialog

import android.content.DialogInterface
import com.calnevia.wallpaper.clockin.SentenceSettingActivity

/**
 * 删除语录确认框的“删除”：移除当前分类第 position 条语录
 */
class PermissionCancelCallback(
    private val activity: SentenceSettingActivity,
    private val position: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val fragment = activity.getCurrentFragment() ?: return
        activity.model.removeQuoteFromType(fragment.quoteType, position)
        activity.saveSentenceData()
        fragment.refreshQuotes()
        activity.updateQuoteCount()
    }
}
