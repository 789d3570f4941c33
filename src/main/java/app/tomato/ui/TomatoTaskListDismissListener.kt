/*
 * Closes the task list dialog on click; every action code leads to dismiss, so the code passed in
 * changes nothing.
 */
package app.tomato.ui

import android.view.View
import com.calnevia.wallpaper.tomatoclock.TomatoTaskListDialog

/**
 * 番茄钟任务列表对话框的关闭监听
 */
class TomatoTaskListDismissListener(private val dialog: TomatoTaskListDialog, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
