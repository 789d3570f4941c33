package quotedialog

import android.content.DialogInterface
import android.widget.EditText
import com.calnevia.wallpaper.clockin.SentenceSettingActivity
import com.calnevia.wallpaper.utils.ToastUtil

/**
 * 编辑语录对话框的“保存”：替换当前分类第 position 条语录
 */
class ClickListener(
    private val editText: EditText,
    private val activity: SentenceSettingActivity,
    private val position: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val text = editText.text.toString().trim()
        if (text.isBlank()) {
            ToastUtil.showShort("请输入有效的语录")
            return
        }
        val fragment = activity.getCurrentFragment() ?: return
        activity.model.updateQuoteInType(fragment.quoteType, position, text)
        activity.saveSentenceData()
        fragment.refreshQuotes()
    }
}
