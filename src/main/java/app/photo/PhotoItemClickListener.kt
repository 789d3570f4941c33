/*
 * Forwards a click on a photo item to the adapter's clickListener with that photo, but only when
 * the item was created with selected set to true.
 */
package app.photo

import android.view.View
import com.calnevia.wallpaper.model.PhotoInfo
import com.calnevia.wallpaper.photo.multi.PhotoAdapter

class PhotoItemClickListener(
    val selected: Boolean,
    val adapter: PhotoAdapter,
    val photo: PhotoInfo
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (selected) {
            adapter.clickListener.invoke(photo)
        }
    }
}
