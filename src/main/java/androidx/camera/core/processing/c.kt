/*
 * Packs a target, an argument, an extra value and an integer kind into one Runnable, and run()
 * performs the single action that kind selects. The branches cover camera surface and image
 * processing, audio callbacks, network call callbacks, wallpaper video loading, playback queue
 * tracking, listener events, dialog sizing, disk caching, billing results and stream writes. Every
 * branch casts the three untyped fields to the types it expects, so the code building an instance
 * must pair each kind with matching objects or run() throws ClassCastException. Kinds 0 to 16 have
 * their own branch, and any other kind falls through to the stream write.
 */
package androidx.camera.core.processing

import android.app.AlertDialog
import android.content.Context
import android.util.Pair
import android.view.View
import android.widget.ProgressBar

import androidx.camera.core.ImageProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.concurrent.futures.CallbackToFutureAdapter

import b4.RtspResponse

import com.facebook.imagepipeline.image.EncodedImage

import com.google.common.collect.ImmutableList
import com.calnevia.wallpaper.main.MainActivity
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.service.detector.SkinDetector
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.LoadWallpaperVideoOptions

import com.facebook.cache.common.CacheKey

import java.io.IOException
import java.util.concurrent.Executor

import kc.ApiCall
import retrofit2.Callback
import retrofit2.Response

import app.player.VideoLoader

import n3.ErrorEventSource
import n3.Period
import n3.PlayerCore
import n3.PlayerImpl

import app.factory.EventData
import app.factory.PeriodEventListener
import app.factory.PeriodId

import s3.ErrorEvent
import s3.ErrorListener

import t5.MessageBuilder

import app.media2.QueueTracker

import w2.DiskCacheWriter

import y4.Item
import y4.PendingTask
import y4.RequestContext
import y4.StreamWriter

import app.reporting.DelegateHolder

/**
 * The fields are fixed at construction and carry no meaning until a branch of run() casts them.
 */
class c(
    val target: Any?,
    val argument: Any?,
    val kind: Int,
    val extra: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0 and 3 pass the same "executeSafely" name and two Runnables, differing only
            // in the processor type that target is cast to.
            0 -> invokeLambda(target as DefaultSurfaceProcessor, "executeSafely", argument as Runnable, extra as Runnable)

            // The argument is the processing request, and extra is the completer of the future
            // that waits for the response.
            1 -> invokeLambda(
                target as InternalImageProcessor, "safeProcess",
                argument as ImageProcessor.Request,
                extra as CallbackToFutureAdapter.Completer<ImageProcessor.Response>
            )

            2 -> invokeLambda(
                target as SurfaceProcessorNode, "sendSurfaceOutputs",
                argument as SurfaceEdge,
                extra as Map.Entry<SurfaceEdge, androidx.camera.core.processing.util.OutConfig>
            )

            3 -> invokeLambda(target as DualSurfaceProcessor, "executeSafely", argument as Runnable, extra as Runnable)

            // The argument order is reversed between kinds 4 and 5: here the executor comes first
            // and the callback second, so the creating code must follow each kind's order.
            4 -> invokeLambda(target as AudioSource, "setAudioSourceCallback", argument as Executor, extra as AudioSource.AudioSourceCallback)

            5 -> invokeLambda(target as BufferedAudioStream, "setCallback", argument as AudioStream.AudioStreamCallback, extra as Executor)

            // A canceled underlying call is turned into onFailure with IOException("Canceled")
            // even when a response arrived, so the callback never sees a response after
            // cancellation; extra may be a null Response.
            6 -> {
                val call = (target as DelegateHolder).delegate as ApiCall
                val rawCall = call.delegate
                if (rawCall.isCanceled()) {
                    (argument as Callback<Any?>).onFailure(call, IOException("Canceled"));
                } else {
                    (argument as Callback<Any?>).onResponse(call, extra as Response<Any?>?);
                }
            }

            // The throwable in extra is passed on unchanged and may be null.
            7 -> {
                val call = (target as DelegateHolder).delegate as ApiCall;
                (argument as Callback<Any?>).onFailure(call, extra as Throwable?);
            }

            8 -> {
                val player = target as WallpaperVideoPlayer
                val cache = VideoLoader.cache
                val context: Context = player.getContext()
                val model = argument as String?
                val progressBar: ProgressBar? = extra as ProgressBar?
                val loadWallpaperVideoOptions = LoadWallpaperVideoOptions(7)
                // The model string and progress bar may both be null and are passed through as
                // they are, with null given for the fifth parameter.
                VideoLoader.load(player, model, context, progressBar, null, loadWallpaperVideoOptions, 104)
            }

            // The tracker's queue is replaced by a copy of the builder's queue, so later changes
            // to the builder's list do not reach it.
            9 -> {
                val argument1 = argument as MessageBuilder
                val base = target as PlayerCore
                val listList = argument1.getQueue()
                val impl = base.eventCollector
                val player = impl.player
                val subscriberLookup = impl.queueTracker
                subscriberLookup.queue = ImmutableList.copyOf(listList)
                // playing and reading change only for a non-empty queue; for example, a queue [p1,
                // p2] sets playing to p1 and reading to extra, while an empty queue keeps the
                // previous values.
                if (!listList.isEmpty()) {
                    subscriberLookup.playing = listList[0] as PeriodId?
                    subscriberLookup.reading = extra as PeriodId
                }
                // current is resolved from the player, queue, playing period and period only while
                // it is still unset, so an existing value survives a queue change.
                if (subscriberLookup.current as PeriodId? == null) {
                    subscriberLookup.current =
                        QueueTracker.resolveCurrent(
                            player,
                            subscriberLookup.queue as ImmutableList<PeriodId>,
                            subscriberLookup.playing as PeriodId?,
                            subscriberLookup.period as Period?
                        )
                }
                // The snapshot is taken after the queue fields are set, so the update sees the new
                // queue.
                subscriberLookup.update((player as PlayerImpl).getSnapshot())
            }

            10 -> {
                val source = (target as DelegateHolder).delegate as ErrorEventSource
                val listener = source.eventCollector
                // The argument is a Pair whose first value is the Int index and whose second is
                // the nullable PeriodId, which become onError's first two arguments.
                val listenerInvocation = argument as Pair<*, *>
                listener.onError(listenerInvocation.first as Int, listenerInvocation.second as PeriodId?, extra as Exception?)
            }

            11 -> {
                val activity = argument as MainActivity
                val window = (target as AlertDialog).window

                // The layout changes only when the dialog has a window.
                if (window != null) {
                    // The width is 70% of the screen width, truncated; for example, 1080 gives
                    // 756. The height is copied from the extra view, which reads 0 if that view
                    // has not been laid out yet.
                    val width = (DeviceUtil.getScreenWidth(activity) * 0.7).toInt()
                    val height = (extra as View).height

                    window.setLayout(width, height)
                }
            }

            // The index and period id both come from the same target response.
            12 -> {
                (argument as PeriodEventListener).onEvent(
                    (target as RtspResponse).index,
                    (target as RtspResponse).periodId as PeriodId?,
                    extra as EventData?
                )
            }

            13 -> {
                (argument as ErrorListener).onError((target as ErrorEvent).index, (target as ErrorEvent).id, extra as Exception?)
            }

            14 -> {
                SkinDetector.runShowFloatActivity(
                    target as String,
                    argument as Context,
                    extra as SkinDetector
                )
            }

            15 -> {
                val cache = target as DiskCacheWriter
                val stagingArea = cache.stagingArea
                val key = argument as CacheKey
                val entry = extra as EncodedImage
                try {
                    // If writeToDisk throws, the finally block still removes the entry from the
                    // staging area and closes it, and the exception then propagates to the caller
                    // of run().
                    cache.writeToDisk(key, entry)
                } finally {
                    stagingArea.remove(key, entry)
                    EncodedImage.closeSafely(entry)
                }
            }

            16 -> {
                val holder = (target as PendingTask).holder
                val eventName = argument as String?
                val requestContext = holder.value as RequestContext
                // The name is set before the result is checked, so it changes even when there is
                // no result.
                requestContext.name = eventName;
                val item = extra as Item

                val skuDetailsResult = item.getResult()
                val billingClientWrapper = requestContext.controller
                // Only a non-null result is stored under the item's id and marks the controller
                // updated, but refresh runs in both cases.
                if (skuDetailsResult != null) {
                    val skuDetails = billingClientWrapper.registry
                    val productId = item.getId()
                    val billingClient = skuDetails.store
                    billingClient.entries.put(productId, skuDetailsResult)

                    billingClientWrapper.updated = true
                }
                billingClientWrapper.refresh()
            }

            else -> {
                // This is the branch for every kind outside 0 to 16; the bytes may be null and are
                // written as they are.
                val writer = target as StreamWriter
                val bytes = argument as ByteArray?
                try {
                    writer.output.write(bytes)
                } catch (e: Exception) {
                    // Any Exception from the write is caught here and is not rethrown, so a
                    // failure on a closed session, or one with no handler, goes unreported.
                    val session = writer.session
                    // A failed write on an open session is reported to its handler.
                    if (!session.closed) {
                        val handler = session.handler
                        handler?.onSendingFailed(bytes, e)
                    }
                }
            }
        }
    }
}
