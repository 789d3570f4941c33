/*
 * Handles a tap on an engage item for one wallpaper by choosing a branch from the item's type. A
 * branch opens a share dialog, sends the like or collect state to the server, or shows a
 * more-actions menu. Every tap, including unmatched ordinals, is then passed on to the dispatcher
 * after the local work.
 */
package app.detail.engage

import android.view.View
import androidx.lifecycle.MutableLiveData
import wallpaper.pack.WallpaperActionDispatcher
import api.enqueue
import app.callback.CategoryReportCallback
import com.calnevia.wallpaper.engage.EngageContainerView
import com.calnevia.wallpaper.engage.EngageItemView
import com.calnevia.wallpaper.feed.DetailFeedViewModel
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.model.RequestWallpaperInteractData
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.ShareUtil
import app.feed.interact.BottomToolsActionCallback
import popup.EngagePopup
import app.rtsp.dispatch.ShareController
import app.rtsp.dispatch.ShareData
import app.rtsp.dispatch.ShareDialog

class EngageActionHandler(
    private val detailFeedViewModel: DetailFeedViewModel,
    private val wallpaperItemModel: WallpaperItemModel,
    private val containerView: EngageContainerView,
    private val itemView: EngageItemView,
    private val onEngage: WallpaperActionDispatcher,
    private val onWallpaperClick: BottomToolsActionCallback,
) : (View, EngageItemModel) -> Unit {

    override fun invoke(view: View, engageItemModel: EngageItemModel) {
        // Branches on the enum's declaration position, so reordering EngageType constants changes
        // which branch runs.
        when (engageItemModel.type.ordinal) {
            // share
            0 -> {
                val title = wallpaperItemModel.title ?: ""
                val desc = wallpaperItemModel.desc ?: ""
                val url: String = ShareUtil.processWebUrl(wallpaperItemModel.id ?: "")
                val thumbUrl = wallpaperItemModel.imageBigUrl ?: ""
                val wpId = wallpaperItemModel.id ?: ""
                val shareData = ShareData(title, desc, url, thumbUrl, wpId)
                val shareListener = ShareListener(containerView)
                // Creates the shared controller lazily with double-checked locking; the inner null
                // check stops two threads that both saw null from each creating an instance.
                if (ShareController.instance == null) {
                    synchronized(ShareController::class.java) {
                        if (ShareController.instance == null) {
                            ShareController.instance = ShareController(0)
                        }
                    }
                }
                val controller = ShareController.instance!!
                ShareDialog(view.context, shareData, controller).show()
                // The same listener is stored under keys 0 to 3 after the dialog is shown,
                // replacing whatever an earlier tap put there.
                controller.callbacks[2] = shareListener
                controller.callbacks[3] = shareListener
                controller.callbacks[0] = shareListener
                controller.callbacks[1] = shareListener
            }

            // like
            1 -> {
                val wpId = wallpaperItemModel.id ?: ""
                // The current isSelected value is sent as the requested state; this handler does
                // not toggle it.
                val isLike = engageItemModel.isSelected
                // The result goes to a new LiveData that nothing here observes, so only the
                // callback itself acts on the response.
                RetrofitClient.getRetrofit().create(WallpaperPureService::class.java).likeWallpaper(
                    RequestWallpaperInteractData(wpId, isLike)
                ).enqueue(
                    CategoryReportCallback(MutableLiveData(), 3)
                )
            }

            // collect
            2 -> {
                val wpId = wallpaperItemModel.id ?: ""
                val isCollect = engageItemModel.isSelected
                // Same as the like branch, but with the collect endpoint and code 2 instead of 3.
                RetrofitClient.getRetrofit().create(WallpaperPureService::class.java).collectWallpaper(
                    RequestWallpaperInteractData(wpId, isCollect)
                ).enqueue(
                    CategoryReportCallback(MutableLiveData(), 2)
                )
            }

            // more actions menu
            3 -> {
                val context = containerView.context
                // Menu choices are forwarded with kind 0, so ClickForwarder calls onWallpaperClick
                // with this wallpaper as the third argument.
                EngagePopup.showMenu(
                    context,
                    itemView,
                    wallpaperItemModel,
                    ClickForwarder(onWallpaperClick, wallpaperItemModel, 0)
                )
            }

            else -> {}
        }
        // Runs for every type once any request has been queued, before it completes.
        onEngage(view, engageItemModel)
    }

}
