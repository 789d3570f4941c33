/*
 * Plays a frame-based animation as an Android Drawable. draw() turns the time since start into a
 * frame index by adding up the schedule's per-frame durations. It asks the backend renderer to
 * draw that frame and, when allowed, to prepare frames ahead. While running, it posts
 * frameScheduler for the next frame boundary. stop() saves elapsed offsets into the paused fields,
 * and start() rebuilds startTimeMs from them so playback resumes where it stopped. While stopped,
 * onLevelChange acts as a seek. Bounds, alpha and colour filter are forwarded to the backend
 * renderer.
 */
package animation

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import backend.AnimationBackend
import backend.FrameSchedule
import backend.FrameScheduleImpl
import caching.Resettable
import com.facebook.imagepipeline.animated.impl.a_2
import app.datasource.DataSourceFactory
import logging.Logger
import paint.ClickListener
import scaling.ScaledBackend
import scheduling.CenterVideoRunnable
import app.melrilia.TaskRunnable

/**
 * Drawable that plays an animation by drawing the frames of its backend on a schedule.
 */
class AnimatedDrawable
/**
 * Creates a new instance of AnimatedDrawable.
 *
 * @param animationBackend the animation backend
 */(
    /**
     * Gets the animation backend for this AnimatedDrawable.
     */
    val animationBackend: AnimationBackend?
) : Drawable(), Animatable, Resettable {

    // Read by draw on every frame; written by start, stop, and by draw itself once the loops are
    // used up or no next frame can be found.
    @Volatile
    var running: Boolean = false

    // Uptime at which elapsed time 0 falls, so elapsed time is now minus this value.
    var startTimeMs: Long = 0

    // While stopped, this holds the elapsed time that draw uses; stop sets it to -1, and
    // onLevelChange sets it to the level.
    var lastTimeMs: Long = 0

    var nextFrameTimeMs: Long = 0

    var lastDrawnFrame: Int = 0

    // Snapshot taken by stop() and read back by start(): elapsed time, last-time offset and last
    // drawn frame at the moment of stopping.
    var pausedElapsed: Long = 0

    var pausedLast: Long = 0

    var pausedFrame: Int = 0

    // Extra delay added when scheduling the next frame
    val frameDurationMs: Long = 8L

    // Runnable posted with scheduleSelf in draw and removed with unscheduleSelf in stop.
    val frameScheduler: TaskRunnable = TaskRunnable(8, this)

    // Counts draws where the renderer reported that nothing was drawn; only used in the verbose
    // log.
    var droppedFrames: Int = 0

    var paintState: ClickListener? = null

    // Supplies the loop duration and frame schedule that draw walks; its source is the same
    // backend.
    val animationInformation: CenterVideoRunnable = CenterVideoRunnable().also {
        it.source = animationBackend
        it.cachedLoopDurationMs = -1L
    }

    // Drops the renderer's caches; does nothing without a backend.
    override fun resetBackend() {
        if (animationBackend != null) {
            animationBackend.renderer.dropCaches()
        }
    }

    @Volatile
    var frameCacheRef: DataSourceFactory? = DEFAULT_FRAME_CACHE

    override fun draw(canvas: Canvas) {
        if (animationBackend == null) {
            return
        }

        val now = SystemClock.uptimeMillis()
        // While stopped, a negative lastTimeMs is clamped to 0, so the first frame's time is
        // shown.
        val idealElapsedTimeMs = if (running) now - startTimeMs else Math.max(lastTimeMs, 0L)

        // Find the frame to show for the elapsed time; -1 once all loops are done
        val loopDurationMs = animationInformation.getLoopDurationMs()
        var frameNumber = 0
        // The cast throws ClassCastException unless the source is a FrameScheduleImpl.
        val frameSchedule: FrameSchedule = animationInformation.source as FrameScheduleImpl
        // With a zero loop duration, picks the first frame whose duration is positive, skipping
        // leading zero-length frames.
        if (loopDurationMs == 0L) {
            var elapsedInLoop = 0L
            while (true) {
                elapsedInLoop += frameSchedule.getFrameDurationMs(frameNumber).toLong()
                if (0L < elapsedInLoop) {
                    break
                }
                frameNumber++
            }
        } else if (frameSchedule.getLoopCount() == 0 ||
            idealElapsedTimeMs / loopDurationMs < frameSchedule.getLoopCount()
        ) {
            val timeInLoop = idealElapsedTimeMs % loopDurationMs
            var elapsedInLoop = 0L
            while (true) {
                elapsedInLoop += frameSchedule.getFrameDurationMs(frameNumber).toLong()
                if (timeInLoop < elapsedInLoop) {
                    break
                }
                frameNumber++
            }
        } else {
            frameNumber = -1
        }

        // Once every loop is played, the last frame stays on screen and the animation stops.
        if (frameNumber == -1) {
            frameNumber = animationBackend.getFrameCount() - 1
            running = false
        }

        animationBackend.lastDrawTimeMs = animationBackend.clock.now()
        val renderer = animationBackend.renderer
        // Returns false when the frame could not be drawn; that case is counted as dropped.
        val frameDrawn = renderer.drawFrame(canvas, frameNumber, 0)
        // Frame preparation runs only when prefetch is enabled and both a strategy and a preparer
        // exist.
        if (!renderer.prefetchDisabled) {
            val strategy = renderer.preparationStrategy
            if (strategy != null) {
                val preparer = renderer.framePreparer
                if (preparer != null) {
                    preparer.prepareFrames(strategy, renderer.frameCache, renderer, frameNumber, null)
                }
            }
        }
        animationBackend.afterFrameDrawn()
        if (frameDrawn) {
            lastDrawnFrame = frameNumber
        } else {
            droppedFrames++
            if (Logger.delegate.isLoggable(2)) {
                Logger.v("Dropped a frame. Count: %s", AnimatedDrawable::class.java, droppedFrames)
            }
        }

        // Re-reads the clock after drawing, so time spent drawing is included in scheduling.
        val t2 = SystemClock.uptimeMillis()
        if (running) {
            val animationOffsetMs = t2 - startTimeMs
            val nextLoopDurationMs = animationInformation.getLoopDurationMs()
            var timeUntilNextFrameMs = -1L
            if (nextLoopDurationMs != 0L) {
                val schedule: FrameSchedule = animationInformation.source as FrameScheduleImpl
                if (schedule.getLoopCount() == 0 ||
                    animationOffsetMs / nextLoopDurationMs < schedule.getLoopCount()
                ) {
                    val timeInLoop = animationOffsetMs % nextLoopDurationMs
                    val frameCount = schedule.getFrameCount()
                    var elapsed = 0L
                    var index = 0
                    // Finds the end of the current frame within the loop. Example: offset 2550,
                    // loop 1000, so timeInLoop is 550. With 100 ms frames the walk stops at 600,
                    // giving 600 - 550 + 2550 = 2600 ms after startTimeMs.
                    while (index < frameCount && elapsed <= timeInLoop) {
                        elapsed += schedule.getFrameDurationMs(index).toLong()
                        index++
                    }
                    timeUntilNextFrameMs = elapsed - timeInLoop + animationOffsetMs
                }
            }

            // -1 means the loop duration is zero or the loops are used up, so no redraw is posted
            // and the animation stops.
            if (timeUntilNextFrameMs != -1L) {
                val nextFrameTarget = timeUntilNextFrameMs + frameDurationMs
                // Adds the fixed 8 ms margin to the boundary: 2600 becomes 2608 ms after
                // startTimeMs.
                nextFrameTimeMs = startTimeMs + nextFrameTarget
                scheduleSelf(frameScheduler, nextFrameTimeMs)
            } else {
                running = false
            }
        }
        // Kept so a later stop() can compute pausedLast from it.
        lastTimeMs = idealElapsedTimeMs
    }

    // Without a backend, falls back to Drawable's default size.
    override fun getIntrinsicWidth(): Int {
        return if (animationBackend != null) animationBackend.renderer.intrinsicWidth else super.getIntrinsicWidth()
    }

    override fun getIntrinsicHeight(): Int {
        return if (animationBackend != null) animationBackend.renderer.intrinsicHeight else super.getIntrinsicHeight()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun isRunning(): Boolean = running

    // Ignored with no backend or at most one frame. Example: stopped after 1500 ms, restarted at
    // uptime 10000, so startTimeMs becomes 8500.
    override fun start() {
        if (running || animationBackend == null || animationBackend.getFrameCount() <= 1) return
        running = true
        val now = SystemClock.uptimeMillis()
        startTimeMs = now - pausedElapsed
        nextFrameTimeMs = startTimeMs
        lastTimeMs = now - pausedLast
        lastDrawnFrame = pausedFrame
        invalidateSelf()
    }

    // Only a running drawable saves state. The fields are then reset and the pending frame post is
    // removed, so no further redraw is scheduled.
    override fun stop() {
        if (!running) {
            return
        }
        val now = SystemClock.uptimeMillis()
        pausedElapsed = now - startTimeMs
        pausedLast = now - lastTimeMs
        pausedFrame = lastDrawnFrame
        running = false
        startTimeMs = 0
        nextFrameTimeMs = 0
        lastTimeMs = -1
        lastDrawnFrame = -1
        unscheduleSelf(frameScheduler)
    }

    // A new ScaledBackend is built only when the computed rendered bounds differ from the current
    // ones. The holder's frame renderer is rebuilt only if the backend object was replaced.
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        if (animationBackend != null) {
            val renderer = animationBackend.renderer
            renderer.bounds = bounds
            val holder = renderer.rendererHolder
            var backend = holder.backend
            if (ScaledBackend.computeRenderedBounds(backend.image, bounds) != backend.renderedBounds) {
                backend = ScaledBackend(backend.source, backend.imageResult, bounds, backend.scaleToBounds)
            }
            if (backend !== holder.backend) {
                holder.backend = backend
                holder.frameRenderer = a_2(backend, holder.enabled, holder.sessionSetup)
            }
            renderer.onBoundsUpdated()
        }
    }

    // Keeps the value in paintState, created on first use, and also applies it to the renderer's
    // paint.
    override fun setAlpha(alpha: Int) {
        if (paintState == null) {
            paintState = ClickListener()
        }
        paintState!!.alpha = alpha
        if (animationBackend != null) {
            animationBackend.renderer.paint.setAlpha(alpha)
        }
    }

    // hasColorFilter tracks whether a non-null filter is set.
    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (paintState == null) {
            paintState = ClickListener()
        }
        paintState!!.colorFilter = colorFilter
        paintState!!.hasColorFilter = colorFilter != null
        if (animationBackend != null) {
            animationBackend.renderer.paint.setColorFilter(colorFilter)
        }
    }

    // Ignored while running. Otherwise the level becomes the elapsed time in ms; it returns true
    // and redraws only when the value changed.
    override fun onLevelChange(level: Int): Boolean {
        if (running) {
            return false
        }
        if (lastTimeMs != level.toLong()) {
            lastTimeMs = level.toLong()
            invalidateSelf()
            return true
        }
        return false
    }

    companion object {

        /**
         * Initial value of frameCacheRef for every instance.
         */
        @JvmField
        val DEFAULT_FRAME_CACHE = DataSourceFactory(5)
    }
}
