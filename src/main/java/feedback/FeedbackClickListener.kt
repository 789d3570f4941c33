package feedback

import android.view.View

/**
 * 只消费点击事件（阻止点击传到下层视图），不做任何操作；type 仅区分使用处
 */
class FeedbackClickListener(val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {}
}
