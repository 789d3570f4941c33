/*
 * Acts as a no-argument callback that carries three untyped objects and an integer selector, and
 * casts them to the types the chosen branch expects only when invoked. Kind 0 starts a system
 * download of an update package and registers a broadcast receiver for it. Kind 1 queries the
 * service about a wallpaper and passes the answer to a feed callback through LiveData. Every other
 * kind marks the login privacy control selected, starts social login and dismisses a dialog.
 * Objects of the wrong type fail with a ClassCastException at invocation, not at construction.
 */
package app.action

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.URLUtil
import androidx.lifecycle.MutableLiveData
import app.callback.MultiResultCallback
import app.common.AppContextHolder
import app.feed.interact.WallpaperItemDelegate
import app.feed.popup.WallpaperFeedCallback
import app.livedata.ObserverBridge
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.dialog.CommonDialog
import com.calnevia.wallpaper.download.DownloadBroadcastReceiver
import com.calnevia.wallpaper.feed.itembinder.BaseFeedWallpaperItemDelegate
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.login.LoginActivity
import com.calnevia.wallpaper.login.SocialType
import com.calnevia.wallpaper.model.UpgradeModel
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.ToastUtil
import strings.StringUtils
import thirdparty.LoginHelper
import api.enqueue

/**
 * Runs one of several deferred actions, chosen by [kind], on the captured objects.
 */
class DeferredAction(
    val target: Any?,
    val argument: Any?,
    val kind: Int,
    val extra: Any?
) : () -> Unit {

    override operator fun invoke() {
        when (kind) {
            0 -> {
                val url = (extra as UpgradeModel).url
                // A null or blank URL skips the download entirely and only shows the error toast.
                if (url != null && !StringUtils.isBlank(url)) {
                    val request = DownloadManager.Request(Uri.parse(url))
                    request.setMimeType("application/vnd.android.package-archive")
                    request.addRequestHeader("cookie", "")
                    request.addRequestHeader("User-Agent", "")
                    request.setDescription(AppContextHolder.getContext().getString(R.string.webview_download_start))
                    // The guessed name serves as both the notification title and the file name
                    // under the public Downloads directory, so the two always match.
                    val fileName = URLUtil.guessFileName(url, "", "application/vnd.android.package-archive")
                    request.setTitle(fileName)
                    request.allowScanningByMediaScanner()
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                    val context = argument as Context
                    // If the service is unavailable, the let block is skipped, so nothing is
                    // enqueued, no toast appears and no receiver is registered.
                    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
                    downloadManager?.let {
                        it.enqueue(request)
                        ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.webview_download_start))

                        // 添加广播接收器
                        val intentFilter = IntentFilter()
                        // The receiver is built with the same DownloadManager instance and listens
                        // for completed downloads and for taps on the download notification.
                        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            context.registerReceiver(
                                DownloadBroadcastReceiver(
                                    it
                                ), intentFilter, Context.RECEIVER_EXPORTED
                            )
                        } else {
                            context.registerReceiver(
                                DownloadBroadcastReceiver(
                                    it
                                ), intentFilter, Context.RECEIVER_NOT_EXPORTED
                            )
                        }
                    }
                } else {
                    ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.download_url_error))
                }
            }

            1 -> {
                val delegate = target as WallpaperItemDelegate
                val currentWallpaper = argument as WallpaperItemModel
                val holder = extra as BaseFeedWallpaperItemDelegate.BaseViewHolder
                // A missing id is sent as an empty string rather than skipping the request.
                val id = currentWallpaper.id ?: ""
                val liveData = MutableLiveData<Any?>()
                RetrofitClient.getRetrofit().create(WallpaperPureService::class.java)
                    .check(id).enqueue(MultiResultCallback(liveData, 2))
                // Observing with the delegate's lifecycle owner means LiveData delivers the result
                // only while that owner is at least started, and drops the observer once it is
                // destroyed.
                liveData.observe(
                    delegate.lifecycleOwner,
                    ObserverBridge(3, WallpaperFeedCallback(currentWallpaper, delegate, holder))
                )
            }

            else -> {
                val activity = target as LoginActivity
                val type = argument as SocialType
                val dialog = extra as CommonDialog
                // The privacy control is selected first, so it already shows as accepted when
                // social login starts; the dialog is dismissed only after login is started.
                activity.binding.loginPrivacyIV.isSelected = true
                LoginHelper.login(type, activity)
                dialog.dismiss()
            }
        }
    }
}
