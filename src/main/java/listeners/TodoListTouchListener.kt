package listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * 按钮按下效果：按下时半透明，松开恢复；不消费事件，点击照常触发
 */
class TodoListTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> v.alpha = 0.7f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
        }
        return false
    }
}
