package album

import android.content.Context
import android.content.Intent
import com.calnevia.wallpaper.photo.multi.AlbumMultipleImageActivity

/**
 * Opens the multi-photo picker for up to [maxCount] photos; the picker's own default minimum
 * applies. [pageSource] decides the page opened after confirming.
 */
object AlbumPageLauncher {
    @JvmStatic
    fun launch(context: Context, maxCount: Int, pageSource: String) {
        val intent = Intent(context, AlbumMultipleImageActivity::class.java)
        intent.putExtra("multi_photo_page_source", pageSource)
        intent.putExtra("extra_max_photo_count", maxCount)
        context.startActivity(intent)
    }
}
