/*
 * Click handler for the saved roll-danmu list. Kind 0 closes the screen, and any other kind
 * deletes the stored list under "roll_danmu_model", empties the adapter and shows the empty state.
 */
package app.talralio

import android.view.View
import com.calnevia.wallpaper.talralio.RollDanmuListActivity
import com.calnevia.wallpaper.utils.SPUtil

class RollDanmuListClickListener(
    private val activity: RollDanmuListActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                // 返回按钮点击事件，关闭当前 Activity
                activity.finish()
            }
            else -> {
                SPUtil.remove("roll_danmu_model")
                activity.adapter?.items = arrayListOf()
                activity.adapter?.notifyDataSetChanged()
                activity.setEmptyState(true)

            }
        }

    }
}
