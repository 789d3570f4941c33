package com.calnevia.wallpaper.utils

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * 视频下载与保存到相册；调用方已在后台线程
 */
class VideoProcessor(private val context: Context) {

    // 下载到指定文件，结果以成功与否回调
    fun downloadVideoFile(videoUrl: String, file: File, callback: (Boolean) -> Unit) {
        val ok = try {
            OkHttpClient().newCall(Request.Builder().url(videoUrl).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) false
                else {
                    FileOutputStream(file).use { body.byteStream().copyTo(it, 8192) }
                    true
                }
            }
        } catch (e: Exception) {
            WallpaperLog.debug(MediaUtil.TAG, "downloadVideoFile error: ${e.message}")
            false
        }
        callback(ok)
    }

    // 下载到缓存目录，失败回调 null
    fun downloadVideo(videoUrl: String, callback: (File?) -> Unit) {
        val file = File(context.cacheDir, "video_" + System.currentTimeMillis() + ".mp4")
        downloadVideoFile(videoUrl, file) { success -> callback(if (success) file else null) }
    }

    // 写入系统相册的 Movies 目录
    fun saveToGallery(file: File) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return
        resolver.openOutputStream(uri)?.use { out -> FileInputStream(file).use { it.copyTo(out, 8192) } }
    }
}
