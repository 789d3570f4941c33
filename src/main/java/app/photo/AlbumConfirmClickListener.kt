/*
 * Handles the album screen's buttons. Kind 0 closes the activity. Any other kind checks the number
 * of selected photos against the activity's minimum and maximum and shows a toast when it is out
 * of range. Otherwise it stores a copy of the selection in MessengerUtil and opens the
 * split-screen or slideshow screen, depending on the page source.
 */
package app.photo

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.photo.multi.AlbumMultipleImageActivity
import com.calnevia.wallpaper.photo.multi.SplitScreenActivity
import com.calnevia.wallpaper.slideshow.SlideshowActivity
import com.calnevia.wallpaper.utils.MessengerUtil

class AlbumConfirmClickListener(
    val activity: AlbumMultipleImageActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                activity.finish()
            }
            else -> {
                val selectedPhotos = activity.selectedPhotos
                val selectedCount = selectedPhotos.size
                val minCount = activity.minPhotoCount
                val maxCount = activity.maxPhotoCount
                
                if (selectedCount > maxCount || minCount > selectedCount) {
                    // The fixed-count message is checked first, so with min = max = 4 and 2
                    // selected the user sees the fixed-count text rather than the at-least text.
                    val toastStr = if (minCount == maxCount) {
                        activity.getString(R.string.must_select_fixed_photos, minCount)
                    } else if (selectedCount < minCount) {
                        activity.getString(R.string.must_select_at_least_photos, minCount)
                    } else if (selectedCount > maxCount) {
                        activity.getString(R.string.must_select_at_most_photos, maxCount)
                    } else {
                        "请选择${minCount}-${maxCount}张图片"
                    }
                    Toast.makeText(activity, toastStr, Toast.LENGTH_SHORT).show()
                    return
                }
                
                // 复制列表传递
                MessengerUtil.put("album_selected_photos", ArrayList(selectedPhotos))
                
                // Any other page source keeps the user on this screen, even though the selection
                // has already been stored.
                val pageSource = activity.pageSource
                if (pageSource == "multi_photo_page_source_splitscreen") {
                    activity.startActivity(Intent(activity, SplitScreenActivity::class.java))
                } else if (pageSource == "multi_photo_page_source_slideshow") {
                    activity.startActivity(Intent(activity, SlideshowActivity::class.java))
                }
            }
        }
    }
}
