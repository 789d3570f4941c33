package com.calnevia.wallpaper.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.concurrent.CountDownLatch

/**
 * 应用级别的文件工具类
 * 处理文件复制到 AppData、URL 判断等功能
 */
object FileUtil {

    private const val TAG = "FileUtil"

    /**
     * 复制本地文件到 AppData
     */
    private fun copyLocalFile(context: Context, sourcePath: String, fileName: String, isVideo: Boolean): String {
        // For content URIs this File is built but never used, and the existence check below skips
        // them because such a URI is not a filesystem path.
        val sourceFile = File(normalizeFilePath(sourcePath))
        val isContent = sourcePath.startsWith("content://")
        if (!isContent && !sourceFile.exists()) {
            throw IOException("源文件不存在: $sourcePath")
        }

        // The same fileName lands in different folders for the two modes, Movies for video and
        // Pictures otherwise.
        val subDir = if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
        val targetDir = context.getExternalFilesDir(subDir)
        val targetFile = File(targetDir, fileName)

        // 确保目标文件的父目录存在
        targetFile.parentFile?.mkdirs()

        // 如果目标文件已存在，先删除
        if (targetFile.exists()) {
            targetFile.delete()
        }

        if (isContent) {
            // A null stream is reported with the same missing-source IOException used for plain
            // paths.
            val input = context.contentResolver.openInputStream(Uri.parse(sourcePath))
                ?: throw IOException("源文件不存在: $sourcePath")
            input.use { ins ->
                FileOutputStream(targetFile).use { fos -> ins.copyTo(fos) }
            }
            return targetFile.absolutePath
        }

        // overwrite = true lets the copy succeed even if the earlier delete left the target in
        // place.
        sourceFile.copyTo(targetFile, overwrite = true)

        return targetFile.absolutePath
    }

    /**
     * 下载图片文件到 AppData
     */
    private fun downloadImageFile(context: Context, imageUrl: String?, fileName: String): String {
        val targetDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val targetFile = File(targetDir, fileName)

        // 确保目标文件的父目录存在
        targetFile.parentFile?.mkdirs()

        // 如果目标文件已存在，先删除
        if (targetFile.exists()) {
            targetFile.delete()
        }

        // 使用 Fresco 下载图片
        val imagePipeline = Fresco.getImagePipeline()
        // A null or empty URL produces no request, so it ends in the IOException below without
        // reaching Fresco.
        val imageRequest = imageUrl?.takeIf { it.isNotEmpty() }?.let { url ->
            Uri.parse(url)?.let { uri ->
                ImageRequestBuilder.newBuilderWithSource(uri).build()
            }
        }

        if (imageRequest == null) {
            throw IOException("无法创建图片请求")
        }

        // fetchEncodedImage yields the undecoded bytes, so the file keeps the downloaded format
        // instead of a re-encoded bitmap.
        val dataSource = imagePipeline.fetchEncodedImage(imageRequest, context)
        // The subscriber reports back through this latch and the failure variable, and this method
        // blocks the IO thread on await until one callback counts down.
        val latch = CountDownLatch(1)
        var failure: Exception? = null

        // CallerThreadExecutor runs the callbacks on whatever thread delivers the result instead
        // of posting them elsewhere.
        dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                // Intermediate results are ignored, so only the finished image is written.
                if (!dataSource.isFinished) return

                val result = dataSource.result ?: run {
                    failure = IOException("下载图片失败")
                    dataSource.close()
                    latch.countDown()
                    return
                }

                try {
                    // The whole encoded image is copied into one array of size() bytes, so a 2 MB
                    // image needs a 2 MB heap array before writing.
                    val container = result.get()
                    val size = container.size()
                    val buffer = ByteArray(size)
                    container.read(0, buffer, 0, size)

                    FileOutputStream(targetFile).use { fos ->
                        fos.write(buffer)
                        fos.flush()
                    }
                } catch (e: Exception) {
                    failure = e
                } finally {
                    // Closing the reference releases the pooled buffer even when the write threw.
                    result.close()
                }
                dataSource.close()
                latch.countDown()
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                failure = IOException("下载图片失败")
                dataSource.close()
                latch.countDown()
            }
        }, CallerThreadExecutor.getInstance())

        latch.await()
        // A recorded failure is rethrown so that copyFileToAppData's catch turns it into an empty
        // result.
        failure?.let { throw it }
        return targetFile.absolutePath
    }

    /**
     * 下载视频文件到 AppData
     */
    private fun downloadVideoFile(context: Context, videoUrl: String, fileName: String): String {
        val targetDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        val targetFile = File(targetDir, fileName)

        // 确保目标文件的父目录存在
        targetFile.parentFile?.mkdirs()

        // 如果目标文件已存在，先删除
        if (targetFile.exists()) {
            targetFile.delete()
        }

        // A malformed URL throws here. The 30-second limits apply separately to connecting and to
        // waiting on each read.
        val url = URL(videoUrl)
        val connection = url.openConnection()
        connection.connectTimeout = 30000
        connection.readTimeout = 30000

        connection.getInputStream().use { inputStream ->
            FileOutputStream(targetFile).use { fos ->
                inputStream.copyTo(fos)
            }
        }

        return targetFile.absolutePath
    }

    /**
     * 判断是否为本地文件 URL
     */
    private fun isLocalUrl(url: String?): Boolean {
        if (url == null || url.isBlank()) return false

        return when {
            url.startsWith("file://") -> {
                val path = normalizeFilePath(url)
                File(path).exists()
            }
            url.startsWith("/")       -> File(url).exists()
            // Content URIs are accepted without a check, and a missing one fails later when
            // copyLocalFile opens its stream.
            url.startsWith("content://") -> true
            url.startsWith("http://") || url.startsWith("https://") -> false
            else -> File(url).exists()
        }
    }

    /**
     * 标准化文件路径，处理 file:// 前缀
     */
    private fun normalizeFilePath(url: String?): String {
        if (url == null || url.isBlank()) return ""

        return when {
            url.startsWith("file://") -> url.removePrefix("file://")
            else -> url
        }
    }

    /**
     * 将文件复制到应用数据目录（公共接口）
     *
     * @param context 上下文
     * @param sourceUrl 源文件URL（支持 file://, http://, https:// 等）
     * @param fileName 目标文件名
     * @param isVideo 是否为视频文件
     * @param callback 完成回调，返回目标文件路径或空字符串
     */
    fun copyFileToAppData(
        context: Context,
        sourceUrl: String?,
        fileName: String,
        isVideo: Boolean = false,
        callback: ((String) -> Unit)? = null
    ) {
        // Blank input calls back at once on the caller's thread, while every other outcome reaches
        // the callback on an IO worker thread.
        if (sourceUrl == null || sourceUrl.isBlank()) {
            callback?.invoke("")
            return
        }

        GlobalScope.launch(Dispatchers.IO) {
            try {
                val result = when {
                    isLocalUrl(sourceUrl) -> {
                        // 本地文件
                        copyLocalFile(context, sourceUrl, fileName, isVideo)
                    }
                    // Sources that match neither branch, such as a relative path that does not
                    // exist, go to copyLocalFile, which throws and yields "".
                    sourceUrl.startsWith("http://") || sourceUrl.startsWith("https://") -> {
                        // 网络文件
                        if (isVideo) {
                            downloadVideoFile(context, sourceUrl, fileName)
                        } else {
                            downloadImageFile(context, sourceUrl, fileName)
                        }
                    }
                    else -> {
                        // 其他协议，尝试作为本地文件处理
                        copyLocalFile(context, sourceUrl, fileName, isVideo)
                    }
                }

                callback?.invoke(result)
            } catch (e: Exception) {
                WallpaperLog.e(TAG, "复制文件失败: ${e.message}")
                callback?.invoke("")
            }
        }
    }

    /**
     * 生成唯一文件名
     *
     * @param extension 源文件名或路径（可选），从中提取扩展名
     * @param isVideo 是否为视频文件
     * @return 生成的文件名
     */
    fun generateUniqueFileName(extension: String?, isVideo: Boolean): String {
        val timestamp = System.currentTimeMillis()
        val ext = when {
            extension != null -> {
                // 取最后一个点号起的扩展名（含点号）
                val lastDot = extension.lastIndexOf('.')
                // The dot needs at least one character after it: "photo.png" gives ".png", while
                // "photo." or "photo" falls back to ".mp4" or ".jpg" according to isVideo.
                if (lastDot != -1 && lastDot < extension.length - 1) {
                    extension.substring(lastDot)
                } else if (isVideo) {
                    ".mp4"
                } else {
                    ".jpg"
                }
            }
            isVideo -> ".mp4"
            else -> ".jpg"
        }

        return "wallpaper_${timestamp}${ext}"
    }
}
