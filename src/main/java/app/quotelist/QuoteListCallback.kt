/*
 * Handles a tapped quote position according to the mode given at construction: 0 applies the
 * quote, 1 opens an edit dialog, and any other value asks to confirm deletion. Each branch reads
 * quotes from the fragment's quoteAdapter and acts only if the position is inside the list and the
 * fragment's activity is a SentenceSettingActivity; otherwise the call does nothing. Applying
 * writes the quote's selection to SPUtil and then closes the activity, while edit and delete hand
 * the position to dialog button handlers.
 */
package app.quotelist

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.calnevia.wallpaper.clockin.SentenceSettingActivity
import com.calnevia.wallpaper.clockin.fragment.QuoteListFragment
import com.calnevia.wallpaper.utils.SPUtil
import quotedialog.ClickListener
import quotedialog.PermissionCancelCallback

/**
 * QuoteListFragment 回调实现
 */
class QuoteListCallback(
    private val fragment: QuoteListFragment,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        // The parameter must be a non-null Int list position; anything else makes this cast throw
        // before any branch runs.
        val position = param as Int
        when (mode) {
            0 -> { // 应用选中的语录
                fragment.apply {
                    val quotes = quoteAdapter.quotes
                    // Positions at or past the end of the list are ignored; the index must also be
                    // non-negative for the lookup below.
                    if (position < quotes.size) {
                        (activity as? SentenceSettingActivity)?.let { settingActivity ->
                            val selectedQuote = quotes[position]
                            val typeDisplayName = quoteType.displayName

                            // 保存选中的语录
                            SPUtil.putString("selected_quote_text", selectedQuote)
                            SPUtil.putString("selected_quote_type", typeDisplayName)
                            // Storing the current time means this key's value changes on every
                            // apply, even when the same quote is picked again.
                            SPUtil.putString("selected_quote_random", System.currentTimeMillis().toString())

                            // 清理索引
                            SPUtil.remove("current_quote_index")

                            // 保存并返回
                            settingActivity.saveSentenceData()
                            // Saving runs before finish so the data is written while the activity
                            // is still open.
                            settingActivity.finish()
                        }
                    }
                }
            }

            1 -> { // 编辑语录
                fragment.apply {
                    val quotes = quoteAdapter.quotes
                    if (position < quotes.size) {
                        (activity as? SentenceSettingActivity)?.let { settingActivity ->
                            val editQuote = quotes[position]

                            // 显示编辑对话框
                            val input = EditText(settingActivity).apply {
                                setText(editQuote)
                                hint = "请输入语录内容"
                                // setPadding takes pixels, so this is 32 px on each side whatever
                                // the screen density.
                                setPadding(32, 32, 32, 32)
                            }

                            // The save handler receives the EditText, activity and position, so it
                            // can read the edited text for that same entry; a null cancel listener
                            // just dismisses the dialog.
                            AlertDialog.Builder(settingActivity)
                                .setTitle("编辑语录")
                                .setView(input)
                                .setPositiveButton("保存", ClickListener(input, settingActivity, position))
                                .setNegativeButton("取消", null)
                                .show()
                        }
                    }
                }
            }

            else -> { // 删除语录
                fragment.apply {
                    val quotes = quoteAdapter.quotes
                    // Same bounds and activity checks as the other modes; the actual removal
                    // happens only when the delete button's handler runs with this position.
                    if (position < quotes.size) {
                        (activity as? SentenceSettingActivity)?.let { settingActivity ->
                            AlertDialog.Builder(settingActivity)
                                .setTitle("确认删除")
                                .setMessage("确定要删除这条语录吗？")
                                .setPositiveButton("删除", PermissionCancelCallback(settingActivity, position))
                                .setNegativeButton("取消", null)
                                .show()
                        }
                    }
                }
            }
        }
    }
}
