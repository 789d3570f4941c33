package com.calnevia.wallpaper.photo

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Media store stand-in for the tests: image rows whose files exist in the app's cache. */
class FakeMediaStore : ContentProvider() {
    companion object {
        val files = ArrayList<File>()

        /** Registers the provider with [count] images of different colours (newest first). */
        fun install(count: Int) {
            files.clear()
            val dir = RuntimeEnvironment.getApplication().cacheDir
            repeat(count) { i ->
                val f = File(dir, "photo$i.png")
                val b = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF000000.toInt() or (0x3050F0 * (i + 1))) }
                f.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
                files += f
            }
            Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val c = MatrixCursor(projection)
        files.forEachIndexed { i, f ->
            c.addRow(projection!!.map { col ->
                when (col) {
                    MediaStore.Images.Media._ID -> (i + 1).toLong()
                    MediaStore.Images.Media.DATA -> f.absolutePath
                    MediaStore.Images.Media.DISPLAY_NAME -> f.name
                    else -> 1000L - i
                }
            }.toTypedArray())
        }
        return c
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
