/*
 * Handles the end of a PixelCopy of the VR view. On success it keeps the bitmap on the activity,
 * writes it as a full-quality JPEG to the cache directory, and shows that file in the image view;
 * if that fails it falls back to a plain ImageView placed inside vrImageFL. The frame is shown
 * either way. On failure it clears the activity's bitmap and shows a toast.
 */
package app.gesture

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.PixelCopy
import android.widget.ImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.extension.show
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.vr.VRActivity
import java.io.File
import java.io.FileOutputStream

class VrCaptureFinishedListener(private val activity: VRActivity, private val bitmap: Bitmap) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult == PixelCopy.SUCCESS) {
            // 设置bitmap引用，以便后续使用
            activity.bitmap = bitmap

            // 将bitmap转换为URI并显示在SimpleDraweeView中
            try {
                val file = File(activity.cacheDir, "temp_vr_wallpaper.jpg")
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }

                // 使用Fresco加载图像
                val uri = Uri.fromFile(file)
                // Every capture is written to the same file name, so the URI is evicted from
                // Fresco's cache; otherwise the previous image could still be shown.
                Fresco.getImagePipeline().evictFromCache(uri)
                activity.imageView.setImageURI(uri)
            } catch (e: Exception) {
                Log.e("VRActivity", "Error displaying bitmap in DraweeView", e)
                // 如果出错，使用简单的ImageView作为备选
                try {
                    val imageView = ImageView(activity).apply {
                        setImageBitmap(bitmap)
                        scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                    activity.vrImageFL.removeAllViews()
                    activity.vrImageFL.addView(imageView)
                } catch (e2: Exception) {
                    Log.e("VRActivity", "Failed to display bitmap using fallback method", e2)
                }
            }

            activity.vrImageFL.show()
        } else {
            // 如果失败，显示错误信息
            activity.bitmap = null
            ToastUtil.showShort(activity.getString(R.string.wallpaper_apply_fail))
        }
    }
}
