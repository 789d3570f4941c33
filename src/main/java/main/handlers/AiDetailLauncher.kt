/*
 * Closes the bottom banner dialog and opens AIDetailActivity for a wallpaper item. The model does
 * not travel in the intent; it is stored in MessengerUtil under the
 * wallpaper_ai_detail_activity_data key, and the intent carries only the content_text and
 * generate_type extras. Both action branches run the same steps.
 */
package main.handlers

import android.content.Intent
import com.calnevia.wallpaper.ai.detail.AIDetailActivity
import com.calnevia.wallpaper.dialog.BottomBannerDialog
import com.calnevia.wallpaper.main.MainActivity
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.MessengerUtil

class AiDetailLauncher(
    private val dialog: BottomBannerDialog,
    private val model: WallpaperItemModel?,
    private val activity: MainActivity,
    private val action: Int
) : Function0<Unit> {

    override fun invoke() {
        when(action) {
            0 ->
                activity.run {
                    dialog.dismiss()
                    // The model must be non-null here, or this line throws before the activity
                    // starts, after the dialog has already been dismissed.
                    MessengerUtil.put("wallpaper_ai_detail_activity_data", model!!)
                    val intent = Intent(activity, AIDetailActivity::class.java)
                    intent.putExtra("content_text", "" as CharSequence)
                    intent.putExtra("generate_type", "")
                    startActivity(intent)
                }
            else ->
                activity.run {
                    dialog.dismiss()
                    MessengerUtil.put("wallpaper_ai_detail_activity_data", model!!)
                    val intent = Intent(this, AIDetailActivity::class.java)
                    intent.putExtra("content_text", "" as CharSequence)
                    intent.putExtra("generate_type", "")
                    startActivity(intent)
                }
        }
    }
}
