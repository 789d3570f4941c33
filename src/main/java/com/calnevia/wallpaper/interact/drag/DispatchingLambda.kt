/*
 * Routes one-argument callbacks from several parts of the app through one class. The integer kind
 * picks a branch, and that branch casts target, captured and the callback argument to the types it
 * expects. Kinds 0 to 2 hand a loaded bitmap to a wallpaper engine, 3 is a string predicate, 4 and
 * 5 update package sections, 6 reacts to a permission result, 7 follows a video player's state,
 * and every other kind syncs a feed item's overlays and video with its visibility. A call site
 * that pairs a kind with values of other types fails with ClassCastException, so kind and the
 * constructor arguments must be chosen together.
 */
package com.calnevia.wallpaper.interact.drag

import android.graphics.Bitmap
import android.view.View
import android.widget.ProgressBar
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.event.PermissionEvent
import com.calnevia.wallpaper.extension.hide
import com.calnevia.wallpaper.extension.show
import com.calnevia.wallpaper.feed.DetailFeedFragment
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperStaticAndDynamicItemDelegate.FeedItemViewHolder
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.model.DraraNixSectionModel
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.service.SlideshowLiveWallpaperService
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.draranix.DraraNixFragment
import strings.StringUtils
import wallpaper.pack.DraraNixConfig
import wallpaper.ui.adapter.PackageSectionAdapter
import app.feed.detail.PermissionSwitchMap
import app.player.VideoPlayerManager
import app.feed.interact.FeedWallpaperDelegate
import app.feed.interact.VideoStateManager
import app.feed.interact.WallpaperVisibleData

/**
 * Single-argument callback shared by several call sites; [kind] selects the behaviour,
 * [target] and [captured] hold the values each call site closes over.
 */
class DispatchingLambda(
    val kind: Int,
    val target: Any?,
    val captured: Any?,
) : Function1<Any?, Any?> {
    /**
     * A kind outside 0 through 7 does not fail here. It falls through to the feed-visibility
     * branch and fails on that branch's first cast.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast on target only checks its type, and its result is not used. The bitmap
                // goes to the engine held in captured.
                target as DragWallpaperService
                return (captured as DragWallpaperService.DragWallpaperEngine).onForegroundBitmapLoaded(
                    p1 as Bitmap,
                )
            }

            1 -> {
                target as com.calnevia.wallpaper.interact.finger.FingerWallpaperService
                return (captured as com.calnevia.wallpaper.interact.finger.FingerWallpaperService.FingerWallpaperEngine).onForegroundLoaded(
                    p1 as Bitmap,
                )
            }

            2 -> {
                // Here target is the engine itself, and captured is a no-argument callback that is
                // passed along with the bitmap.
                return (target as SlideshowLiveWallpaperService.SlideshowEngine).onPreloadedBitmap(
                    captured as Function0<Unit>,
                    p1 as Bitmap,
                )
            }

            // Returns true only when the argument matches target per StringUtils.isSame and is not
            // already in the captured set. For example, with target "a" and set {"b"}, the
            // argument "a" gives true, but with set {"a"} it gives false.
            3 -> {
                val key = p1 as String
                val date = target as String
                @Suppress("UNCHECKED_CAST")
                val completed =
                    captured as Set<String>

                return when {
                    StringUtils.isSame(
                        key,
                        date,
                    ) && !completed.contains(key) -> true

                    else -> false
                }
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                val packages =
                    p1 as ArrayList<List<WallpaperItemModel>>

                val fragment = target as DraraNixFragment
                val config =
                    captured as DraraNixConfig

                // An empty result removes this package type's section from the fragment instead of
                // showing an empty one.
                if (packages.isEmpty()) {
                    val items = fragment.items
                    val packageType = config.packageType

                    var targetIndex = -1

                    // Only the first section whose config has the same packageType is matched.
                    // Items that are not DraraNixSectionModel fail the safe cast and are skipped.
                    for ((index, item) in items.withIndex()) {
                        if ((item as? DraraNixSectionModel)?.config?.packageType == packageType) {
                            targetIndex = index
                            break
                        }
                    }

                    // If no section matched, the list is left untouched and updateItems is not
                    // called.
                    if (targetIndex >= 0) {
                        items.removeAt(targetIndex)
                        fragment.updateItems()
                    }

                    return Unit
                }

                val items = fragment.items
                val packageType = config.packageType

                var targetIndex = -1

                for ((i, item) in items.withIndex()) {
                    if ((item as? DraraNixSectionModel)?.config?.packageType == packageType) {
                        targetIndex = i
                        break
                    }
                }

                val model =
                    DraraNixSectionModel(
                        config,
                        packages,
                    )

                // A match is replaced in place, so the section keeps its position, and otherwise
                // the new section is appended. For example, with sections of types x and y and a
                // config of type y, index 1 is overwritten and the list stays two long.
                if (targetIndex >= 0) {
                    items[targetIndex] = model
                } else {
                    items.add(model)
                }

                fragment.updateItems()

                return Unit
            }

            5 -> {
                @Suppress("UNCHECKED_CAST")
                val wallpapers =
                    p1 as List<WallpaperItemModel>

                val adapter = target as PackageSectionAdapter
                val config =
                    captured as DraraNixConfig
                // The wallpapers are passed on together with the config's packageType, so the
                // adapter's handler receives which section they belong to.
                adapter.onWallpapersLoaded.invoke(
                    wallpapers,
                    config.packageType,
                )

                return Unit
            }

            6 -> {
                // The event may be null. A null event, or an ordinal that maps to any value other
                // than 1, 2 or 3, takes the else branch, which only dismisses the loading dialog.
                val event = p1 as PermissionEvent?
                val fragment = target as DetailFeedFragment
                val item = captured as WallpaperItemModel

                // The event's ordinal is looked up in a switch table, and the number found there
                // picks the branch. The branches therefore follow the table, not the enum's
                // declaration order.
                when (event?.let { PermissionSwitchMap.`$SwitchMap$com$pure$wallpaper$event$PermissionEvent`[it.ordinal] }) {
                    1 -> {
                        // This branch does not dismiss the loading dialog.
                        fragment.saveWallpaper(item)
                    }

                    2 -> {
                        fragment.loadingDialog?.dismiss()
                        ToastUtil.showShort(fragment.getString(R.string.permission_denied_album))
                    }

                    3 -> {
                        fragment.loadingDialog?.dismiss()
                    }

                    else -> {
                        fragment.loadingDialog?.dismiss()
                    }
                }

                return Unit
            }

            7 -> {
                val newState = p1 as Int
                val onComplete = captured as WallpaperVideoPlayer
                val progressBar = target as ProgressBar?

                when (newState) {
                    2 -> {
                        progressBar?.visibility = View.VISIBLE
                    }

                    3 -> {
                        progressBar?.visibility = View.GONE
                        onComplete.setTag(R.id.retry_count_tag, 0)
                    }
                }

                // Returns false for every state.
                return false
            }

            else -> {
                val visibleData = p1 as WallpaperVisibleData
                val holder = target as FeedItemViewHolder
                val feedDelegate = captured as FeedWallpaperDelegate
                val clearScreen =
                    visibleData.clear
                val engageContainer = holder.engageContainer
                val bottomContainer = holder.bottomContainer
                // The bottom and engage containers are hidden or shown together, so they always
                // share one visibility.
                if (clearScreen) {
                    bottomContainer.hide()
                    engageContainer.hide()
                } else {
                    bottomContainer.show()
                    engageContainer.show()
                }
                val itemModel = visibleData.wallpaperItemModel
                val videoUrl = itemModel.videoUrl
                // Video handling is skipped for items whose videoUrl is null or blank, which
                // leaves only the overlay toggle above.
                val shouldPlay =
                    videoUrl != null && !StringUtils.isBlank(
                        videoUrl,
                    )

                if (shouldPlay) {
                    // The holder counts as visible only when the reported position equals its
                    // absolute adapter position.
                    val isVisible =
                        visibleData.pos == holder.absoluteAdapterPosition
                    val videoPlayer = holder.videoPlayer
                    val videoStateManager = feedDelegate.videoStateManager
                    if (isVisible) {
                        WallpaperLog.debug(
                            feedDelegate.tag,
                            "Video becoming visible: imageUrl=${itemModel.imageBigUrl}, videoUrl=${itemModel.videoUrl}",
                        )
                        // Failures while stopping, starting or resuming are caught and logged
                        // under the VideoStateManager tag, so the callback still returns Unit.
                        try {
                            // Reads the model last recorded for this holder's adapter position. If
                            // that model is missing or its video URL differs, the old playback is
                            // stopped before the new one starts. Otherwise the current player is
                            // resumed.
                            val model =
                                videoStateManager.itemModels[holder.adapterPosition]
                            if (model?.videoUrl != itemModel.videoUrl) {
                                videoStateManager.stopVideo(holder)
                                VideoStateManager.startVideo(holder, itemModel)
                            } else {
                                VideoPlayerManager.resumeFlags
                                VideoPlayerManager.resume(videoPlayer)
                            }
                        } catch (e: Exception) {
                            androidx.constraintlayout.core.dsl.a_2.t(
                                "Error resuming video for holder: ",
                                e.message,
                                WallpaperLog,
                                "VideoStateManager",
                            )
                        }
                    } else {
                        WallpaperLog.debug(
                            feedDelegate.tag,
                            "Video becoming invisible: ${itemModel.videoUrl}",
                        )
                        // A holder that is no longer visible is paused, not stopped, and its
                        // errors are caught and logged the same way.
                        try {
                            VideoPlayerManager.resumeFlags
                            VideoPlayerManager.pause(videoPlayer)
                        } catch (e: Exception) {
                            androidx.constraintlayout.core.dsl.a_2.t(
                                "Error pausing video for holder: ",
                                e.message,
                                WallpaperLog,
                                "VideoStateManager",
                            )
                        }
                    }
                }

                return Unit
            }
        }
    }
}
