/*
 * Handles the dialog's two buttons. Action 0 only dismisses, and any other action passes trimmed,
 * non-empty text to onConfirm and then dismisses.
 */
package app.motivation

import android.view.View

/**
 * 对话框点击事件监听器
 */
class DialogClickListener(
    private val dialog: MotivationDialog,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> { // 取消按钮
                dialog.dismiss()
            }
            else -> { // 确定按钮
                // Blank or whitespace-only input closes the dialog without calling onConfirm.
                val customText = dialog.customEditText.text.toString().trim()
                if (customText.isNotEmpty()) {
                    dialog.onConfirm.invoke(customText)
                }
                dialog.dismiss()
            }
        }
    }
}
