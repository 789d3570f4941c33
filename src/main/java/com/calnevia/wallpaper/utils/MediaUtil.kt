/*
 * Saves images and videos from remote URLs or local content URIs, either into the app's own
 * external files directories or into the shared gallery. Image saves fetch the encoded bytes
 * through Fresco's image pipeline and decode them into a Bitmap. The bitmap may then be kept as
 * is, watermarked, or halved and watermarked, and is written as a JPEG through MediaStore. Video
 * saves hand downloading and gallery insertion to VideoProcessor. Each entry point launches a
 * coroutine on Dispatchers.IO in GlobalScope and returns at once, so results arrive later through
 * callbacks or toasts. No mutable state is shared between calls; each call works on its own files,
 * requests and bitmaps.
 */
package com.calnevia.wallpaper.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calnevia.wallpaper.R
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object MediaUtil {
    /**
     * Public log tag used by most of the debug messages in this object.
     */
    const val TAG = "MediaUtil"

    // Keys for the save counters
    private const val SAVE_IMAGE_COUNT = "save_image_count"
    private const val SAVE_VIDEO_COUNT = "save_video_count"

    // VIP guide trigger counts
    private val VIP_GUIDE_TRIGGER_COUNTS = setOf(0, 5, 15, 30, 60)

    /**
     * Download an image into the app's pictures directory.
     * The callback receives the local path, or an empty string on failure.
     */
    fun downloadImage(context: Context, fileName: String, imageUrl: String, localPathCallback: ((String) -> Unit)? = null) {
        // The work runs in GlobalScope on the IO dispatcher, so downloadImage returns before
        // anything is written and is not tied to any screen lifecycle. Because
        // CallerThreadExecutor is used, the callback runs on whichever thread delivers Fresco's
        // result, not necessarily the main thread.
        @OptIn(DelicateCoroutinesApi::class) GlobalScope.launch(Dispatchers.IO) {
            // getExternalFilesDir can return null when shared storage is unavailable; File(null,
            // fileName) then treats fileName as a path on its own.
            val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            WallpaperLog.debug(TAG, "downloadImage storageDir:$storageDir")
            val file = File(storageDir, fileName)
            // fileName may contain subfolders; for example, "walls/a.jpg" makes mkdirs create a
            // "walls" folder under the pictures directory before writing.
            file.parentFile?.mkdirs()
            // Removing an earlier file first means a failed download leaves nothing under this
            // name rather than a stale copy.
            if (file.exists()) {
                file.delete()
            }

            val imagePipeline = Fresco.getImagePipeline()

            // Only a non-empty URL becomes a Fresco request; an empty one yields null and takes
            // the early-exit path below.
            val imageRequest = if (imageUrl.isNotEmpty()) {
                Uri.parse(imageUrl)?.let { ImageRequestBuilder.newBuilderWithSource(it).build() }
            } else {
                null
            }
            // For an empty URL the coroutine ends here, and localPathCallback receives an empty string.
            if (imageRequest == null) {
                localPathCallback?.invoke("")
                return@launch
            }

            // fetchEncodedImage yields the compressed bytes as served, not a decoded bitmap, so
            // the saved file is a byte-for-byte copy of the source image.
            val dataSource = imagePipeline.fetchEncodedImage(imageRequest, context)
            dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                    override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                        // The subscriber can be called for intermediate results; acting only when
                        // finished ensures the file is written once, with the complete data.
                        if (!dataSource.isFinished) {
                            return
                        }

                        // The reference returned by result must be closed by this code, which the
                        // finally block below does whether the write succeeds or throws.
                        val imageResult = dataSource.result as CloseableReference<*>?
                        if (imageResult != null) {
                            try {
                                val closeableImage = imageResult.get() as PooledByteBuffer
                                // The whole pooled buffer is copied into one array of exactly
                                // size() bytes; a 250,000-byte JPEG becomes a 250,000-byte array
                                // written in a single call.
                                val bytes = closeableImage.size()
                                val byteArray = ByteArray(bytes)
                                closeableImage.read(0, byteArray, 0, bytes)
                                // use closes the file stream even if write throws; that exception
                                // then reaches the catch, and the callback receives an empty
                                // string.
                                FileOutputStream(file).use { fos ->
                                    fos.write(byteArray)
                                    fos.flush()
                                }
                                localPathCallback?.invoke(file.absolutePath)
                            } catch (e: Exception) {
                                localPathCallback?.invoke("")
                            } finally {
                                imageResult.close()
                            }
                        } else {
                            localPathCallback?.invoke("")
                        }
                        // The data source is closed only after the result has been handled, so the
                        // pooled bytes stay valid during the copy.
                        dataSource.close()
                    }

                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                        // A failed fetch reports the same empty string as every other failure
                        // here, so callers need to check only for an empty path.
                        localPathCallback?.invoke("")
                        dataSource.close()
                    }

                    override fun onProgressUpdate(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                        val d = dataSource
                        // Fresco reports progress from 0 to 1; scaling by 100 gives a percentage,
                        // for example 0.42 becomes 42.0. It is only logged and never passed to the
                        // callback.
                        val progressDouble = d.progress * 100
                        val progressFloat = progressDouble.toFloat()
                        WallpaperLog.debug("onProgressUpdate progress:$progressFloat")
                    }
                }, CallerThreadExecutor.getInstance())
        }

    }

    /**
     * Download a video into the app's movies directory.
     * The callback receives the local path, or an empty string on failure.
     */
    fun downloadVideo(context: Context, fileName: String, videoUrl: String, localPathCallback: ((String) -> Unit)? = null) {
        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch(Dispatchers.IO) {
            // This uses the same directory and overwrite scheme as downloadImage, but in the
            // movies directory, and the transfer itself is done by
            // VideoProcessor.downloadVideoFile.
            val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            WallpaperLog.debug(TAG, "downloadVideo storageDir:$storageDir")
            val file = File(storageDir, fileName)
            file.parentFile?.mkdirs()
            if (file.exists()) {
                file.delete()
            }

            try {
                // Failures that VideoProcessor reports through success = false and exceptions
                // thrown while starting the download both give the callback an empty string.
                VideoProcessor(context).downloadVideoFile(videoUrl, file) { success ->
                    if (success) {
                        WallpaperLog.debug(TAG, "Video downloaded successfully to: " + file.absolutePath)
                        localPathCallback?.invoke(file.absolutePath)
                    } else {
                        WallpaperLog.debug(TAG, "Failed to download video")
                        localPathCallback?.invoke("")
                    }
                }
            } catch (e: Exception) {
                WallpaperLog.debug(TAG, "Exception downloading video: " + e.message)
                localPathCallback?.invoke("")
            }
        }

    }

    /**
     * Save image to album
     *
     * @param context The AppCompatActivity context
     * @param imageUrl The URL of the image to save
     */
    fun saveImageToAlbum(context: AppCompatActivity, imageUrl: String) {
        // Save HD image without watermark
        saveHDImageToAlbumWithoutWatermark(context, imageUrl)
    }

    /**
     * Check if VIP guide should be shown based on the save count **/
    private fun shouldShowVipGuide(saveCount: Int): Boolean {
        // Only exact membership counts: 0, 5, 15, 30 and 60 return true, while 6 or 61 return
        // false.
        return VIP_GUIDE_TRIGGER_COUNTS.contains(saveCount)
    }

    fun saveVideoWithMark(context: Context, videoUrl: String) {
        // An AppCompatActivity takes the HD path, which shows its own downloading toast. Any other
        // Context shows the toast here and then uses saveVideoWithOriginalLogic, which has the
        // same local and remote handling.
        if (context is AppCompatActivity) {
            // Save HD video without watermark
            saveHDVideoToAlbumWithoutWatermark(context, videoUrl)
        } else {
            ToastUtil.showShort(context.getString(R.string.downloading))
            saveVideoWithOriginalLogic(context, videoUrl)
        }
    }

    /**
     * Save HD video to album without watermark
     * Downloads the video and saves it directly to album
     */
    private fun saveHDVideoToAlbumWithoutWatermark(context: AppCompatActivity, videoUrl: String) {
        // The toast is shown on the calling thread before the background work starts.
        ToastUtil.showShort(context.getString(R.string.downloading))

        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch(Dispatchers.IO) {
            // Local URLs are copied out of the ContentResolver into a cache file. Everything else
            // goes to VideoProcessor.downloadVideo.
            if (isLocalUrl(videoUrl)) {
                // Handle local URI - read the content directly
                try {
                    // The string passes through formatUri before parsing. The copy goes to a cache
                    // file named local_video_ plus the current milliseconds plus .mp4, so repeated
                    // saves do not collide.
                    val uri = Uri.parse(formatUri(videoUrl))

                    // Create a temporary file from the content URI
                    val tempFile = File(context.cacheDir, "local_video_" + System.currentTimeMillis() + ".mp4")

                    // Write the content to the temporary file
                    context.contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
                        FileInputStream(pfd.fileDescriptor).use { fis ->
                            FileOutputStream(tempFile).use { fos ->
                                fis.copyTo(fos, 8192)
                            }
                        }
                    } ?: run {
                        // copyTo returns a byte count, so the elvis branch runs only when
                        // openFileDescriptor returns null. The return ends the coroutine before
                        // saveToGallery is reached.
                        ToastUtil.showShort(context.getString(R.string.video_save_fail))
                        return@launch
                    }

                    // Save the local video
                    VideoProcessor(context).saveToGallery(tempFile)
                    // The success toast follows only if copying and saveToGallery both complete
                    // without throwing; any exception goes to the catch below.
                    ToastUtil.showShort(context.getString(R.string.video_save_success))
                } catch (e: Exception) {
                    WallpaperLog.debug(TAG, "Error saving local video: " + e.message)
                    ToastUtil.showShort(context.getString(R.string.video_save_fail))
                }
            } else {
                // Handle remote URL - download and save to album
                val processor = VideoProcessor(context)
                // The callback receives the downloaded File, or null on failure. The gallery save
                // runs inside that callback, on whatever thread VideoProcessor uses to call it.
                processor.downloadVideo(videoUrl) { file ->
                    if (file != null) {
                        processor.saveToGallery(file)
                        ToastUtil.showShort(context.getString(R.string.video_save_success))
                    } else {
                        ToastUtil.showShort(context.getString(R.string.video_save_fail))
                    }
                }
            }
        }
    }

    /**
     * Save video with original logic (fallback for non-AppCompatActivity contexts)
     */
    private fun saveVideoWithOriginalLogic(context: Context, videoUrl: String) {
        // This runs the same flow as saveHDVideoToAlbumWithoutWatermark for a plain Context. The
        // toast here is shown in addition to the one in saveVideoWithMark.
        ToastUtil.showShort(context.getString(R.string.downloading))

        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch(Dispatchers.IO) {
            // A local URI is copied to a cache file and saved. A remote URL is downloaded by
            // VideoProcessor and then saved.
            if (isLocalUrl(videoUrl)) {
                // Handle local URI - read the content directly
                try {
                    val uri = Uri.parse(formatUri(videoUrl))

                    // Create a temporary file from the content URI
                    val tempFile = File(context.cacheDir, "local_video_" + System.currentTimeMillis() + ".mp4")

                    // Write the content to the temporary file
                    context.contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
                        FileInputStream(pfd.fileDescriptor).use { fis ->
                            FileOutputStream(tempFile).use { fos ->
                                fis.copyTo(fos, 8192)
                            }
                        }
                    } ?: run {
                        // Reached only when the descriptor could not be opened; the coroutine ends
                        // without touching the gallery.
                        ToastUtil.showShort(context.getString(R.string.video_save_fail))
                        return@launch
                    }

                    // Save the local video without watermark
                    VideoProcessor(context).saveToGallery(tempFile)
                    ToastUtil.showShort(context.getString(R.string.video_save_success))
                } catch (e: Exception) {
                    WallpaperLog.debug(TAG, "Error saving local video: " + e.message)
                    ToastUtil.showShort(context.getString(R.string.video_save_fail))
                }
            } else {
                // Handle remote URL - download then save to album
                val processor = VideoProcessor(context)
                // A null file means the download failed, and only the failure toast is shown.
                processor.downloadVideo(videoUrl) { file ->
                    if (file != null) {
                        processor.saveToGallery(file)
                        ToastUtil.showShort(context.getString(R.string.video_save_success))
                    } else {
                        ToastUtil.showShort(context.getString(R.string.video_save_fail))
                    }
                }
            }
        }
    }

    /**
     * Save image to gallery with watermark
     */
    private fun saveImageToGallery(stream: InputStream, context: Context) {
        // Use watermark version
        saveImageToGalleryWithWatermark(stream, context)
    }

    /**
     * Save image to gallery without watermark (HD quality)
     */
    private fun saveImageToGalleryWithoutWatermark(stream: InputStream, context: Context) {
        // The identity transform saves the decoded bitmap at its full decoded size with no
        // overlay.
        processAndSaveImage(stream, context) { bitmap -> bitmap }
    }

    /**
     * Save image to gallery with high-quality watermark
     */
    private fun saveImageToGalleryWithWatermark(stream: InputStream, context: Context) {
        // The app name from resources becomes the watermark text drawn onto a copy of the bitmap.
        processAndSaveImage(stream, context) { bitmap ->
            val watermarkText = context.getString(R.string.app_name)
            addWatermark(bitmap, context, watermarkText)
        }
    }

    /**
     * Save image to gallery with half-quality watermark
     */
    private fun saveImageToGalleryWithWatermarkHalfQuality(stream: InputStream, context: Context) {
        // Halve the image size, then add the watermark
        processAndSaveImage(stream, context) { bitmap ->
            val bitmap2 = reduceQualityToHalf(bitmap)
            // reduceQualityToHalf runs first, so the watermark is drawn at the same 30-pixel size
            // onto the smaller image.
            val watermarkText = context.getString(R.string.app_name)
            val result = addWatermark(bitmap2, context, watermarkText)
            // addWatermark draws into a new bitmap, so the halved intermediate can be recycled
            // afterwards. The identity check avoids recycling the decoded input if scaling handed
            // back the same object.
            if (bitmap2 != bitmap) {
                bitmap2.recycle()
            }
            result
        }
    }

    /**
     * Takes over the stream: it is closed here when decoding fails and by saveBitmapToGallery
     * after a save. The transform may return the same bitmap or a new one.
     */
    private fun processAndSaveImage(
        stream: InputStream, context: Context,
        transform: (Bitmap) -> Bitmap
    ) {
        // The whole stream is decoded in one go, so memory use grows with the full image
        // resolution.
        val bitmap = BitmapFactory.decodeStream(stream)

        // Null means the bytes could not be decoded as an image; the user sees the album error
        // toast and nothing is inserted into MediaStore.
        if (bitmap == null) {
            try {
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            ToastUtil.showShort(context.getString(R.string.save_album_error))
            return
        }
        val processedBitmap = transform.invoke(bitmap)
        // The stream is passed on only so it can be closed once the gallery write has finished.
        saveBitmapToGallery(processedBitmap, context, stream)
    }

    private fun addWatermark(bitmap: Bitmap, context: Context, watermarkText: String): Bitmap {
        return addImageWatermark(context, bitmap, watermarkText)
    }


    /**
     * Copies the source into a new bitmap of the same size and config. A new bitmap is needed
     * because bitmaps from BitmapFactory are immutable by default and cannot back a Canvas. The
     * text is then drawn at the bottom-right corner.
     */
    private fun addImageWatermark(context: Context, src: Bitmap, watermark: String): Bitmap {
        val w = src.width
        val h = src.height
        val result = Bitmap.createBitmap(w, h, src.config)
        val canvas = Canvas(result)
        canvas.drawBitmap(src, 0f, 0f, null)

        val paint = Paint()
        // The watermark colour comes from a resource, so it can be changed there without touching
        // this code.
        val color = context.resources.getColor(R.color.image_water_mark)
        paint.color = color
        // The text size is a fixed 30 pixels whatever the image size, so it takes up a smaller
        // share of larger images.
        paint.textSize = 30f

        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        paint.isAntiAlias = true

        // Calculate text width for bottom-right positioning
        val textWidth = paint.measureText(watermark)
        // The single value 30 serves as both the right margin and the distance of the text
        // baseline from the bottom.
        val y = 30f
        // Worked example: with w = 1080, h = 1920 and a measured text width of 150, the text
        // starts at x = 1080 − 150 − 30 = 900, with its baseline at 1920 − 30 = 1890.
        val x = w - textWidth - y

        canvas.drawText(watermark, x, h - y, paint)

        return result
    }

    private fun reduceQualityToHalf(bitmap: Bitmap): Bitmap {
        return reduceImageQualityToHalf(bitmap)
    }

    /**
     * Reduce image quality to half
     */
    private fun reduceImageQualityToHalf(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // Integer division halves each side, so the pixel count drops to about a quarter, and odd
        // sizes round down: 1081×1921 becomes 540×960. Passing true enables filtering while
        // scaling.
        return Bitmap.createScaledBitmap(bitmap, width / 2, height / 2, true)
    }



    /**
     * Save bitmap to gallery as a JPEG and close the source stream
     */
    private fun saveBitmapToGallery(
        bitmap: Bitmap,
        context: Context,
        sourceStream: InputStream
    ) {
        // The display name comes from the current milliseconds, and the row is placed in the
        // Pictures collection as image/jpeg.
        val filename = "Image_" + System.currentTimeMillis() + ".jpg"
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }

        val contentResolver = context.contentResolver
        // insert returns the URI of the new gallery row, or null; on null, nothing is written and
        // no toast is shown.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        if (uri != null) {
            try {
                // If openOutputStream returns null, nothing is written and no toast appears. use
                // closes the output stream after writing.
                contentResolver.openOutputStream(uri)?.use { stream ->
                    val bos = ByteArrayOutputStream()
                    // The image is compressed to JPEG at quality 100 in memory and then written in
                    // one call, so the full encoded size is held in memory at once.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                    stream.write(bos.toByteArray())

                    ToastUtil.showShort(context.getString(R.string.save_album_success))
                }
            } catch (e: IOException) {
                // The row inserted above is removed so that a failed write does not leave an empty
                // entry in the gallery.
                contentResolver.delete(uri, null, null)
                ToastUtil.showShort(context.getString(R.string.save_album_error))
            } finally {
                try {
                    // The source stream is closed after the write attempt, whether it succeeded or
                    // failed.
                    sourceStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Save image to album
     */
    private fun saveImage(context: Context, url: String) {
        // Use watermark version
        saveImageWithWatermark(context, url)
    }

    /**
     * Save HD image without watermark
     * Downloads the image and saves it directly to album
     */
    private fun saveHDImageToAlbumWithoutWatermark(context: AppCompatActivity, imageUrl: String) {
        // An empty URL is only logged; the user sees no toast.
        if (imageUrl.isEmpty()) {
            WallpaperLog.debug("saveImageToAlbum imageUrl:$imageUrl")
            return
        }

        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch(Dispatchers.IO) {
            // A local URI is read through the ContentResolver without a network fetch. A remote
            // URL is fetched through Fresco by saveImageWithoutWatermark.
            if (isLocalUrl(imageUrl)) {
                // Handle local URI
                val uri = Uri.parse(formatUri(imageUrl))

                try {
                    // The opened stream is handed to saveImageToGalleryWithoutWatermark, which
                    // closes it. A null result gets the error toast instead.
                    val inputStream = context.contentResolver.openInputStream(uri)
                    if (inputStream != null) {
                        saveImageToGalleryWithoutWatermark(inputStream, context)
                    } else {
                        ToastUtil.showShort(context.getString(R.string.save_album_error))
                    }
                } catch (e: Exception) {
                    WallpaperLog.debug(TAG, "Error saving local image: " + e.message)
                    ToastUtil.showShort(context.getString(R.string.save_album_error))
                }
            } else {
                // Handle remote URL without watermark
                saveImageWithoutWatermark(context, imageUrl)
            }
        }
    }

    /**
     * Save image to album with watermark (for HD images)
     */
    private fun saveImageWithWatermark(context: Context, url: String) {
        // Fetches the encoded bytes and, once the fetch is finished, runs the watermark pipeline
        // synchronously on the thread that delivers the result.
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        requestBuilder.setProgressiveRenderingEnabled(true)
        val imageRequest = requestBuilder.build()

        val dataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, context)

        dataSource.subscribe(
            object : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                // A failed fetch is only logged here; the user sees no toast.
                override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                    WallpaperLog.debug(TAG, "onFailureImpl")
                }

                override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                    WallpaperLog.debug(TAG, "success isFinished: " + dataSource.isFinished)

                    if (dataSource.isFinished) {
                        try {
                            val containerRef = dataSource.result as CloseableReference<*>?
                            val container = if (containerRef != null) containerRef.get() as PooledByteBuffer else null
                            // PooledByteBufferInputStream reads straight from the pooled buffer,
                            // so the buffer must stay open until the save returns. That is why
                            // closing happens in the finally block.
                            val stream: InputStream = PooledByteBufferInputStream(container!!)
                            saveImageToGalleryWithWatermark(stream, context)
                        } finally {
                            // closeSafely accepts null, so this also runs when the result was
                            // missing.
                            CloseableReference.closeSafely(dataSource.result as CloseableReference<*>?)
                        }
                    }
                }
            },
            CallerThreadExecutor.getInstance()
        )
    }

    /**
     * Save image to album without watermark (for HD images)
     */
    private fun saveImageWithoutWatermark(context: Context, url: String) {
        // Same fetch flow as saveImageWithWatermark, but the bitmap is saved unchanged and a
        // failed fetch shows the error toast.
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        requestBuilder.setProgressiveRenderingEnabled(true)
        val imageRequest = requestBuilder.build()

        val dataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, context)

        dataSource.subscribe(
            object : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                    WallpaperLog.debug(TAG, "onFailureImpl")
                    ToastUtil.showShort(context.getString(R.string.save_album_error))
                }

                override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                    WallpaperLog.debug(TAG, "success isFinished: " + dataSource.isFinished)

                    if (dataSource.isFinished) {
                        // The reference is taken once, before the try, so the finally block closes
                        // exactly the reference that was read.
                        val containerRef = dataSource.result as CloseableReference<*>?
                        try {
                            val container = if (containerRef != null) containerRef.get() as PooledByteBuffer else null
                            // The stream borrows the pooled buffer, which is released only after
                            // saveImageToGalleryWithoutWatermark has returned.
                            val stream: InputStream = PooledByteBufferInputStream(container!!)
                            saveImageToGalleryWithoutWatermark(stream, context)
                        } finally {
                            CloseableReference.closeSafely(containerRef)
                        }
                    }
                }
            },
            CallerThreadExecutor.getInstance()
        )
    }

    /**
     * Save image to album at half size with watermark
     */
    private fun saveImageWithWatermarkHalfQuality(context: Context, url: String) {
        // Same fetch flow as saveImageWithWatermark, but the decoded image is halved before the
        // watermark is drawn.
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        requestBuilder.setProgressiveRenderingEnabled(true)
        val imageRequest = requestBuilder.build()

        val dataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, context)

        dataSource.subscribe(
            object : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                    WallpaperLog.debug(TAG, "onFailureImpl")
                }

                override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                    WallpaperLog.debug(TAG, "success isFinished: " + dataSource.isFinished)

                    if (dataSource.isFinished) {
                        try {
                            val containerRef = dataSource.result as CloseableReference<*>?
                            val container = if (containerRef != null) containerRef.get() as PooledByteBuffer else null
                            val stream: InputStream = PooledByteBufferInputStream(container!!)
                            // Decoding, halving, watermarking and the MediaStore write all run
                            // here, before the finally block releases the buffer.
                            saveImageToGalleryWithWatermarkHalfQuality(stream, context)
                        } finally {
                            CloseableReference.closeSafely(dataSource.result as CloseableReference<*>?)
                        }
                    }
                }
            },
            CallerThreadExecutor.getInstance()
        )
    }

    /**
     * Save half-size image to album with watermark
     */
    private fun saveLDImageToAlbumWithWatermark(context: AppCompatActivity, imageUrl: String) {
        // Mirrors saveHDImageToAlbumWithoutWatermark but saves at half size with the app-name
        // watermark.
        if (imageUrl.isEmpty()) {
            WallpaperLog.debug("saveImageToAlbum imageUrl:$imageUrl")
            return
        }

        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch(Dispatchers.IO) {
            if (isLocalUrl(imageUrl)) {
                // Handle local URI
                val uri = Uri.parse(formatUri(imageUrl))

                try {
                    val inputStream = context.contentResolver.openInputStream(uri)
                    if (inputStream != null) {
                        // The local stream goes through the half-size watermark pipeline, which
                        // closes it once the image is saved or decoding fails.
                        saveImageToGalleryWithWatermarkHalfQuality(inputStream, context)
                    } else {
                        ToastUtil.showShort(context.getString(R.string.save_album_error))
                    }
                } catch (e: Exception) {
                    WallpaperLog.debug(TAG, "Error saving local image: " + e.message)
                    ToastUtil.showShort(context.getString(R.string.save_album_error))
                }
            } else {
                // Handle remote URL with watermark
                saveImageWithWatermarkHalfQuality(context, imageUrl)
            }
        }
    }

    /**
     * Save video to album; local URIs are copied to a temporary file first
     */
    private fun saveLDVideoToAlbumWithWatermark(context: AppCompatActivity, videoUrl: String) {
        // Shows the downloading toast, then runs the same local copy or remote download flow as
        // the other video savers, handing the resulting file to VideoProcessor.saveToGallery.
        ToastUtil.showShort(context.getString(R.string.downloading))

        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch(Dispatchers.IO) {
            if (isLocalUrl(videoUrl)) {
                // Handle local URI - read the content directly
                try {
                    val uri = Uri.parse(formatUri(videoUrl))

                    // Create a temporary file from the content URI
                    val tempFile = File(context.cacheDir, "local_video_" + System.currentTimeMillis() + ".mp4")

                    // Write the content to the temporary file
                    context.contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
                        FileInputStream(pfd.fileDescriptor).use { fis ->
                            FileOutputStream(tempFile).use { fos ->
                                fis.copyTo(fos, 8192)
                            }
                        }
                    } ?: run {
                        // The coroutine ends here when the content URI cannot be opened for
                        // reading.
                        ToastUtil.showShort(context.getString(R.string.video_save_fail))
                        return@launch
                    }

                    // Save the local video
                    VideoProcessor(context).saveToGallery(tempFile)
                    ToastUtil.showShort(context.getString(R.string.video_save_success))
                } catch (e: Exception) {
                    WallpaperLog.debug(TAG, "Error saving local video: " + e.message)
                    ToastUtil.showShort(context.getString(R.string.video_save_fail))
                }
            } else {
                // Handle remote URL - download then save to album
                val processor = VideoProcessor(context)
                // A downloaded file is saved to the gallery inside the callback; null leads to the
                // failure toast.
                processor.downloadVideo(videoUrl) { file ->
                    if (file != null) {
                        processor.saveToGallery(file)
                        ToastUtil.showShort(context.getString(R.string.video_save_success))
                    } else {
                        ToastUtil.showShort(context.getString(R.string.video_save_fail))
                    }
                }
            }
        }
    }
}
