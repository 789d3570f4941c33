/*
 * Watches a text field for either the AI prompt screen (index 0) or the search screen (index 1).
 * The public constructors set the index, and activity is cast to the matching host in each branch.
 * The AI branch caps the prompt at 200 characters and reports the length; the search branch shows
 * or hides a delete button.
 */
package ai.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.ai.tab.AIWallpaperFragment
import com.calnevia.wallpaper.search.SearchActivity
import com.calnevia.wallpaper.utils.ToastUtil

/**
 * activity is typed as Any, so the index must match the real host type or the casts below throw.
 */
class AiInputWatcher private constructor(
    val index: Int,
    val editText: EditText,
    val activity: Any
) : TextWatcher {
    constructor(editText: EditText, target: SearchActivity) : this(1, editText, target)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (index) {
            0 -> {
                beforeEdit(s, start, count, after)
            }

            1 -> {
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (index) {
            0 -> {
                val total = s?.length ?: 0
                val maxCount = 200
                // For example, 205 characters are cut to the first 200. If aiDesEditText is the
                // watched field, its setText fires this watcher again with 200 characters, which
                // then takes the updateEditNum branch.
                if (total <= maxCount) {
                    (activity as AIWallpaperFragment).updateEditNum(total)
                } else {
                    val content = s?.subSequence(0, maxCount).toString()
                    (activity as AIWallpaperFragment).binding!!.aiDesEditText.setText(content)
                    // The cursor is placed after the kept text; without this, setText would leave
                    // it at the start.
                    editText.setSelection(content.length)
                    val maxStr = activity.getString(R.string.ai_edit_max_num_toast)
                    // The toast shows aiInfo.maxInputCount, or 200 when it is absent, but the cut
                    // above always uses 200.
                    val tipInfo = String.format(maxStr, activity.aiInfo?.maxInputCount ?: maxCount)
                    ToastUtil.showShort(tipInfo)
                }
            }

            1 -> {
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (index) {
            0 -> {
                afterEdit(s)
            }

            1 -> {
                // This reads the field itself rather than s. Trimming means input of only spaces,
                // like "   ", counts as empty and hides the delete button.
                val inputText = editText.text
                val content = inputText.trim()
                if (content.isNotEmpty()) {
                    (activity as SearchActivity).deleteBtn?.visibility = View.VISIBLE
                } else {
                    (activity as SearchActivity).deleteBtn?.visibility = View.GONE
                }
            }
        }
    }


    constructor(target: AIWallpaperFragment, editText: EditText) : this(0, editText, target)

    private fun beforeEdit(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    private fun editChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    private fun editCounted(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    private fun afterEdit(s: Editable?) {

    }

}
