/*
 * Callback for the multi-photo picker. Kind 0 toggles a PhotoInfo in the activity's selection; any
 * other kind removes the selected photo at an Int position. Adding is refused once the selection
 * reaches maxPhotoCount, and a toast is shown instead. Every call returns ma.l_2.a.
 */
package app.photo

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.PhotoInfo
import com.calnevia.wallpaper.photo.multi.AlbumMultipleImageActivity
import com.calnevia.wallpaper.utils.ToastUtil

class PhotoSelectionInvoker(
    val activity: AlbumMultipleImageActivity,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> {
                val photo = param as PhotoInfo
                
                val selectedList = activity.selectedPhotos
                if (selectedList.contains(photo)) {
                    // 取消选中
                    val index = selectedList.indexOf(photo)
                    activity.removeSelectedPhoto(index)
                } else {
                    val maxCount = activity.maxPhotoCount
                    val currentCount = selectedList.size
                    // With a maximum of 9 and 9 already selected, the photo is not added and the
                    // limit toast is shown.
                    if (currentCount < maxCount) {
                        selectedList.add(photo)
                        val adapter = activity.selectedPhotoAdapter
                        // Clearing and then adding everything makes the adapter's list match
                        // selectedList in content and order.
                        adapter.photos.clear()
                        adapter.photos.addAll(selectedList)
                        adapter.notifyDataSetChanged()
                        
                        activity.updateSelectionState()
                    } else {
                        val minPhotoCount = activity.minPhotoCount
                        val maxPhotoCount = activity.maxPhotoCount
                        val msg = if (minPhotoCount == maxPhotoCount) {
                            activity.getString(R.string.can_only_select_fixed_photos, maxPhotoCount)
                        } else {
                            activity.getString(R.string.can_only_select_max_photos, maxPhotoCount)
                        }
                        ToastUtil.showShort(msg)
                    }
                }
                // Runs after a removal, an addition and a refused addition, so the next-step state
                // always matches the current selection.
                activity.updateNextStepState()
            }
            else -> {
                val position = param as Int
                activity.removeSelectedPhoto(position)
            }
        }
        return ma.l_2.a
    }
}
