/*
 * Broadcast receiver that looks up a download in DownloadManager by the id carried in the intent.
 * On ACTION_DOWNLOAD_COMPLETE, it passes that download's local URI to PackageUtil.installApk.
 */
package com.calnevia.wallpaper.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import com.calnevia.wallpaper.utils.PackageUtil

class DownloadBroadcastReceiver(private val downloadManager: DownloadManager): BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        val query = DownloadManager.Query()
        id?.let { query.setFilterById(it) }
        val cursor: Cursor = downloadManager.query(query)
        var uri=""
        // Only the first row counts, and only when its status is STATUS_SUCCESSFUL; otherwise uri
        // stays empty and that empty value is still passed on below.
        if (cursor.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(
                DownloadManager.COLUMN_STATUS))) {
            uri = cursor.getString(cursor.getColumnIndex(
                DownloadManager.COLUMN_LOCAL_URI))
        }
        // Closed before the action check; the URI string was already read out of the cursor.
        cursor.close()

        when (intent?.action) {
            DownloadManager.ACTION_DOWNLOAD_COMPLETE -> PackageUtil.installApk(context, uri)
        }

    }
}
