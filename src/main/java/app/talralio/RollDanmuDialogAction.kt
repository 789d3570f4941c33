/*
 * Action run from a bottom banner dialog that dismisses the dialog and then opens the roll-danmu
 * list screen from the given activity. Both kind values give the same result and differ only in
 * whether the intent is kept in a local first.
 */
package app.talralio

import android.content.Intent
import com.calnevia.wallpaper.dialog.BottomBannerDialog
import com.calnevia.wallpaper.talralio.RollDanmuActivity
import com.calnevia.wallpaper.talralio.RollDanmuListActivity

class RollDanmuDialogAction(
    private val dialog: BottomBannerDialog,
    private val activity: RollDanmuActivity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                dialog.dismiss()
                val intent = Intent(activity, RollDanmuListActivity::class.java)
                activity.startActivity(intent)
            }
            else -> {
                dialog.dismiss()
                activity.startActivity(Intent(activity, RollDanmuListActivity::class.java))
            }
        }

    }
}
