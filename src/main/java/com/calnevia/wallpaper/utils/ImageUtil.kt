/*
 * Fetches a remote image into a mutable Bitmap through the Fresco pipeline, blocking the caller
 * until the fetch settles. It also writes bitmaps as JPEG at quality 95, either into the app cache
 * directory or into the shared media store. The save methods accept any Bitmap, so the loader's
 * result can be passed straight to them. saveBitmapToTempFile returns the File or null and leaves
 * reporting to its caller. saveImageToAlbum takes its Context from AppContextHolder and reports
 * the outcome itself with a toast.
 */
package com.calnevia.wallpaper.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import app.common.AppContextHolder
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calnevia.wallpaper.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CountDownLatch

object ImageUtil {

    private const val TAG = "ImageUtil"

    /**
     * 通过 Fresco 加载网络图片
     */
    fun loadBitmapWithFresco(imageUrl: String): Bitmap? {
        // The subscriber callback writes this and the caller reads it after await; the latch's
        // countDown/await pairing makes the write visible to the waiting thread.
        var bitmap: Bitmap? = null
        // A count of one means whichever callback fires first, failure or result, releases the
        // caller.
        val countDownLatch = CountDownLatch(1)
        try {
            val imageRequestBuilder =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                    .apply {
                        // With progressive rendering off, the pipeline delivers one full decode
                        // instead of intermediate partial images.
                        setProgressiveRenderingEnabled(false)
                    }
                    .build()
            // The ImageUtil object itself is passed as the pipeline's caller context.
            val dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequestBuilder, this)
            // CallerThreadExecutor runs the callback on whichever thread delivers the
            // notification. If the result is already available at subscribe time, that is the
            // calling thread, and the latch is counted down before await is reached, so nothing
            // deadlocks.
            dataSource.subscribe(
                object : BaseBitmapDataSubscriber() {
                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        countDownLatch.countDown()
                    }

                    override fun onNewResultImpl(result: Bitmap?) {
                        // The pipeline owns the decoded bitmap and may release it once this
                        // callback returns, so a mutable copy is kept instead. A null result
                        // leaves bitmap null.
                        bitmap = result?.copy(result.config, true)
                        countDownLatch.countDown()
                    }
                },
                CallerThreadExecutor.getInstance()
            )
            // 阻塞当前线程，直到图片加载成功或失败
            countDownLatch.await()
            // Closing releases the request's pipeline resources; a source that already reports
            // finished is left alone.
            if (dataSource.isFinished.not()) {
                dataSource.close()
            }
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 将图片保存到应用的缓存目录，并返回其 File 对象。
     * @param context 应用上下文
     * @param bitmap 要保存的 Bitmap
     * @param filenamePrefix 文件名前缀
     * @return 保存文件的 File 对象，如果失败则返回 null
     */
    fun saveBitmapToTempFile(
        context: Context,
        bitmap: Bitmap,
        filenamePrefix: String
    ): File? {
        return try {
            // 使用应用的缓存目录，推荐用于存放不希望持久化的临时文件
            val tempFile = File(context.cacheDir, "${filenamePrefix}_${System.currentTimeMillis()}.jpg")
            // use closes the stream even when compress or flush throws.
            FileOutputStream(tempFile).use { out ->
                // 将 Bitmap 压缩并写入文件
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
                out.flush()
            }
            Log.d(TAG, "Saved bitmap to temp file: ${tempFile.absolutePath}")
            tempFile
        } catch (e: IOException) {
            Log.e(TAG, "Error saving bitmap to temp file", e)
            null
        }
    }

    fun saveImageToAlbum(bitmap: Bitmap, fileName: String? = null) {
        val context: Context = AppContextHolder.getContext()
        // A null, empty or whitespace-only name falls back to a timestamped name such as
        // "Wallpaper_Image_1234.jpg". A supplied name is used verbatim, with no extension added.
        val filename = (fileName.takeIf { !fileName.isNullOrBlank() }
            ?: "Wallpaper_Image_${System.currentTimeMillis()}.jpg")
        val contentResolver = context.contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // On Q and above, RELATIVE_PATH places the item under Pictures and IS_PENDING=1 hides
            // it from other apps until it is fully written. Below Q neither column is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }

        try {
            val imageUri: Uri? =
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            // A null from insert falls to the elvis throw and ends at the catch block's error
            // toast.
            imageUri?.let { uri ->
                val outputStream = contentResolver.openOutputStream(uri)
                    ?: throw IOException("Failed to open output stream")
                outputStream.use {
                    if (!bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            95,
                            it
                        )
                    ) {
                        throw IOException("Failed to compress bitmap")
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The values are cleared so the update sends only IS_PENDING=0 and does
                        // not rewrite the name or MIME type.
                        contentValues.clear()
                        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        contentResolver.update(uri, contentValues, null, null)
                    }
                    ToastUtil.showShort(context.getString(R.string.save_album_success))
                    Log.d(TAG, "Image saved successfully to album: $filename")
                }
            } ?: throw IOException("Failed to create new MediaStore record")
        } catch (e: IOException) {
            Log.e(TAG, "Error saving image to album: ${e.message}", e)
            ToastUtil.showShort(context.getString(R.string.save_album_error))
        }
    }
}
