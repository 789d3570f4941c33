/*
 * Bundles many deferred actions into one Runnable that is keyed by an integer code and carries a
 * target object. run() switches on the code, casts the target to the type that branch expects and
 * calls into it, so each poster must pair the code with a matching object. Most branches make a
 * single call. Code 1 runs a loop under the queue's monitor that evicts old ready entries and
 * waits between scans. Code 25 reposts itself every minute, code 26 captures a view as a bitmap
 * for preview, and code 27 decrements a shared counter under a lock.
 */
package app.task

import ac.g
import ac.h_2
import android.graphics.Canvas
import android.os.Handler
import android.view.View
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.impl.DeferrableSurfaces
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.audio.SilentAudioStream
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.helper.widget.Carousel
import androidx.camera.core.processing.invokeLambda
import androidx.camera.core.processing.missingLambda
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.calnevia.wallpaper.exam.StudyPlanActivity
import com.calnevia.wallpaper.extension.hide
import com.calnevia.wallpaper.extension.show
import com.calnevia.wallpaper.extension.viewToBitmap
import com.calnevia.wallpaper.interact.drag.DragWallpaperService
import com.calnevia.wallpaper.interact.finger.FingerWallpaperService
import com.calnevia.wallpaper.interact.gravity.GravityWallpaperService
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.service.DeviceUsageLiveWallpaperService
import com.calnevia.wallpaper.service.SlideshowLiveWallpaperService
import com.calnevia.wallpaper.service.TodoListWallpaperService
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.view.FingerRippleView
import com.calnevia.wallpaper.wallpaper.WallpaperContainerFragment
import com.calnevia.wallpaper.wallpaper.WallpaperFragment
import com.calnevia.wallpaper.wallpaper.island.IslandTimeManager
import com.google.common.util.concurrent.ListenableFuture
import java.util.ArrayDeque
import navigation.VipNavigator
import yb.c

/**
 * Pairing a code with the wrong type of obj fails with ClassCastException when run() executes. Any
 * code not listed, including values above 28, falls to the else branch, which expects a
 * WallpaperFragment.
 */
class DispatchRunnable(val what: Int, val obj: Any?) : Runnable {
    override fun run() {
        when (what) {
            0 -> (obj as CenterVideoRunnable).update()
            // Keeps scanning until the queue is empty. Each pass either evicts one entry and
            // rescans at once, or waits for a computed number of nanoseconds.
            1 -> {
                val queue = obj as h_2
                while (true) {
                    val now = System.nanoTime()
                    var taskToClose: g? = null
                    val result =
                        synchronized(queue) {
                            // Starting at Long.MIN_VALUE means that when no entry is ready, the
                            // age test below cannot pass.
                            var oldestAge = Long.MIN_VALUE
                            var oldestTask: g? = null
                            var readyCount = 0
                            var delayedCount = 0

                            for (task in queue.d as ArrayDeque<g>) {
                                // A positive result from queue.b(task, now) means the entry is not
                                // yet eligible, so it is only counted as delayed.
                                val delay = queue.b(task, now)
                                if (delay > 0) {
                                    delayedCount++
                                    continue
                                }

                                readyCount++
                                val age = now - task.q
                                if (age > oldestAge) {
                                    oldestAge = age
                                    oldestTask = task
                                }
                            }

                            when {
                                // Eviction happens when the oldest ready entry has reached the
                                // limit in field b or the ready count exceeds field a. Returning 0
                                // makes the loop rescan without waiting.
                                oldestAge >= queue.b || readyCount > queue.a -> {
                                    if (oldestTask != null) {
                                        queue.d.remove(oldestTask)
                                    }
                                    taskToClose = oldestTask!!
                                    0L
                                }

                                // If the limit in b is 5,000,000,000 ns and the oldest age is
                                // 3,000,000,000, the loop waits 2,000,000,000 ns before that entry
                                // reaches the limit.
                                readyCount > 0 ->
                                    queue.b - oldestAge

                                // With only delayed entries, the loop waits one full b interval
                                // before scanning again.
                                delayedCount > 0 ->
                                    queue.b

                                else -> {
                                    // Once the queue is empty, f is cleared while the lock is
                                    // still held and -1 stops the loop, so this runnable finishes.
                                    queue.f = false
                                    -1L
                                }
                            }
                        }

                    // The evicted entry is closed outside the lock
                    taskToClose?.let { c.e(it.e_3) }

                    if (result == -1L) break
                    if (result > 0) {
                        // Object.wait takes milliseconds plus extra nanoseconds, so 2,500,000,123
                        // ns becomes 2500 ms and 123 ns.
                        val millis = result / 1000000
                        val nanos = (result % 1000000).toInt()
                        // wait must hold the queue's monitor. An interrupt is ignored and the loop
                        // simply rescans.
                        synchronized(queue) {
                            try {
                                (queue as Object).wait(millis, nanos)
                            } catch (_: InterruptedException) {
                            }
                        }
                    }
                }
            }

            // Codes 2 through 17 hand their target to invokeLambda or missingLambda, some with a
            // class and member name, or call a single library method on it.
            2 -> missingLambda(obj as Camera2CameraControl)
            3 -> (obj as CameraStateRegistry.OnOpenAvailableListener).onOpenAvailable()
            4 -> (obj as CameraStateRegistry.OnConfigureAvailableListener).onConfigureAvailable()
            5 -> invokeLambda(DeferrableSurfaces::class.java, "surfaceListWithTimeout", obj as ListenableFuture<*>)
            6 -> invokeLambda(Futures::class.java, "transformAsyncOnCompletion", obj as CallbackToFutureAdapter.Completer<*>)
            7 -> invokeLambda(obj as DualSurfaceProcessor, "release")
            8 -> invokeLambda(obj as DualSurfaceProcessorNode, "release")
            9 -> missingLambda(obj as ProcessCameraProvider)
            10 -> invokeLambda(SilentAudioStream::class.java, "notifySilenced", obj as AudioStream.AudioStreamCallback)
            11 -> Carousel.a(obj as Carousel)
            12 -> missingLambda(obj as ArrayList<*>)
            13 -> missingLambda(obj as Fragment)
            14 -> invokeLambda(obj as ProcessLifecycleOwner, "delayedPauseRunnable")
            15 -> missingLambda(obj as View)
            16 -> CarouselLayoutManager.k(obj as CarouselLayoutManager)
            17 -> (obj as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            18 -> (obj as DragWallpaperService.DragWallpaperEngine).draw()
            19 -> (obj as FingerWallpaperService.FingerWallpaperEngine).draw()
            // The engine is both the receiver and the argument of loadImagesAfterDelay.
            20 -> (obj as GravityWallpaperService.GravityWallpaperEngine).run { loadImagesAfterDelay(this) }
            21 -> (obj as DeviceUsageLiveWallpaperService.DeviceUsageEngine).updateUsageDisplay()
            22 -> (obj as SlideshowLiveWallpaperService.SlideshowEngine).showNextPhoto()
            23 -> (obj as TodoListWallpaperService.TodoListEngine).requestScrollLayout()
            24 -> (obj as FingerRippleView).dispatchFrame()
            25 -> {
                val manager = obj as IslandTimeManager
                // The chain stops once registered is false; otherwise it reports the current time
                // of day to the receiver and posts a fresh code-25 runnable 60,000 ms later
                // through the context cast to Handler.
                if (manager.registered) {
                    val timeOfDay = IslandTimeManager.currentTimeOfDay()
                    manager.receiver?.invoke(timeOfDay)
                    (manager.context as Handler).postDelayed(DispatchRunnable(25, manager), 60 * 1000L)
                }
            }

            26 -> {
                val activity = obj as StudyPlanActivity
                val binding = activity.binding

                val containerView = binding.contentContainer
                // The two buttons are hidden so they do not appear in the captured bitmap, and the
                // finally block shows them again even if capture or navigation throws.
                try {
                    hide(binding.setAsWallpaperButton)
                    hide(binding.setAsWidgetButton)

                    val bitmap = containerView.viewToBitmap()
                    val canvas = Canvas(bitmap)
                    containerView.draw(canvas)

                    val wallpaperData = WallpaperItemModel().apply {
                        wallpaperBitmap = bitmap
                    }
                    VipNavigator.openPreview(activity, binding.contentContainer, wallpaperData)
                    ToastUtil.showLong("任务可在 我->学习计划 更新哦")
                } finally {
                    show(binding.setAsWallpaperButton)
                    show(binding.setAsWidgetButton)
                }
            }

            27 -> {
                val barrierState = obj as f4.g
                // Once l is set, nothing happens. Otherwise k is decremented: a value still above
                // zero returns, a value below zero stores an IllegalStateException in m, and
                // exactly zero calls a(). For example, k of 1 reaches 0 and triggers a(), while k
                // of 0 reaches -1 and records the error.
                synchronized(barrierState.a) {
                    if (barrierState.l) {
                        return
                    }
                    barrierState.k -= 1L
                    val remainingAfterClose = barrierState.k
                    if (remainingAfterClose > 0L) {
                        return
                    }
                    if (remainingAfterClose < 0L) {
                        val error = IllegalStateException()
                        // Re-entering the monitor already held by this thread does not block.
                        synchronized(barrierState.a) {
                            barrierState.m = error
                            return
                        }
                    }
                    barrierState.a()
                }
            }

            28 -> {
                // When the adapter is null the refresh is skipped; otherwise every bound item is
                // redrawn.
                val adapter = (obj as WallpaperContainerFragment).adapter
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }
            }

            else -> {
                (obj as WallpaperFragment).categoryPanelContainer?.visibility = View.GONE
            }
        }
    }
}
