package listeners

import android.text.Editable
import android.text.TextWatcher

/**
 * 输入框文本监听：输入内容在确认时读取，这里不做处理
 */
class TodoListTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
