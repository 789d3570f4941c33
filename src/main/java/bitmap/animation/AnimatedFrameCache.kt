/*
 * Caches decoded animation frames by index and serves the nearest usable frame at or before a
 * requested one. getFrame hands out a cloned reference or a MISSING result. renderFrame copies
 * that frame onto a caller's bitmap and has the renderer draw the frames after it, or clears the
 * bitmap and redraws from frame 0. Capacity, prefetch threshold and a frame-keeping map come from
 * the animation's frame rate at construction.
 */
package bitmap.animation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import app.bitmap.BaseBitmapFactory
import app.ui.player.TaggedHolder
import com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.FrameResult
import executor.FrameLoaderExecutor
import frames.FrameWindow
import meta.AnimationMeta
import app.auth.PayContext
import reference.ResultRef
import renderer.FrameRenderer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class AnimatedFrameCache(val platformBitmapFactory: BaseBitmapFactory,
    private val frameRenderer: FrameRenderer,
    private val frameCountConfig: FrameWindow,
    private val animationInfo: TaggedHolder,
    cacheBudget: Int
) {
    private val frameCache: ConcurrentHashMap<Int, CacheEntry> = ConcurrentHashMap()
    private val frameCacheCapacity: Int
    private var lastFrameIndex: Int = -1
    private val frameWindow: FrameWindow
    private var frameIndexMap: Map<Int, Int> = emptyMap()
    private var frameIndices: Set<Int> = setOf()

    @Volatile
    var isScheduled: Boolean = false

    @Volatile
    var prefetchThreshold: Int = 0

    init {
        val frameDelay = computeFrameDelay(animationInfo)
        // Frames per second times cacheBudget, divided by 1000 in integer math: 10 fps with budget
        // 3000 gives 30, while budget 50 gives 0, which is raised to 1 below.
        val computedCapacity = (frameDelay * cacheBudget) / 1000
        this.frameCacheCapacity = computedCapacity.coerceAtLeast(1)
        this.frameWindow = FrameWindow(animationInfo.frameCount, 4)
        updateFrameMap(computeFrameDelay(animationInfo))
        // Half the capacity, truncated: capacity 30 gives 15, and capacity 1 gives 0.
        this.prefetchThreshold = (frameCacheCapacity * 0.5f).toInt()
    }

    companion object {
        fun computeFrameDelay(animatedImage: TaggedHolder): Int {
            // Returns frames per second. Example: 2000 ms over 20 frames gives 1000 / 100 = 10.
            // The per-frame delay is treated as at least 1 ms when durationMs is less than frameCount.
            val fps = TimeUnit.SECONDS.toMillis(1) /
                ((animatedImage.payload as AnimationMeta).durationMs / animatedImage.frameCount).coerceAtLeast(1)
            // A per-frame delay over 1000 ms yields 0 here, which is raised to 1: 3000 ms over 2
            // frames gives 1000 / 1500 = 0, so the result is 1.
            return fps.coerceAtLeast(1L).toInt()
        }
    }

    // Maps every frame to the most recent frame that is kept for the given rate
    private fun updateFrameMap(maxStep: Int) {
        // Whole play time across all loops; a loopCount of 0 or less counts as one loop.
        val durationMs = (animationInfo.payload as AnimationMeta).durationMs *
            animationInfo.loopCount.coerceAtLeast(1)
        val frameCount = animationInfo.frameCount
        val maxStepClamped = minOf(maxStep, computeFrameDelay(animationInfo)).coerceAtLeast(1)
        val maxUsableFrames = minOf(maxStepClamped, frameCountConfig.count)
        // Frames that fit the play time at the usable rate: 2000 ms at min(10 fps, count 30) gives
        // 20.
        val maxFramesInDuration = (durationMs / 1000.0f * maxUsableFrames).coerceAtLeast(0f)
        // At least 1, since the divisor is capped at frameCount: 40 frames with room for 20 give
        // 2, so 0, 2 and 4 are kept, 1 maps to 0 and 3 maps to 2.
        val keepRatio = frameCount.toFloat() / minOf(frameCount.toFloat(), maxFramesInDuration)
        var currentAnchor = 0
        val map = (0 until frameCount).associateWith { index ->
            if ((index % keepRatio).toInt() == 0) {
                currentAnchor = index
            }
            currentAnchor
        }
        this.frameIndexMap = map
        this.frameIndices = map.values.toSet()
    }

    /**
     * Checks the target and then up to frameWindow.count earlier indices, each passed through
     * frameWindow.wrap, and returns the first entry that is not released and has a valid
     * reference.
     */
    private fun findCachedFrame(targetIndex: Int): CachedFrame? {
        for (offset in 0..frameWindow.count) {
            val checkIndex = frameWindow.wrap(targetIndex - offset)
            val entry = frameCache[checkIndex]
            if (entry != null && !entry.released && entry.ref.isValid()) {
                return CachedFrame(checkIndex, entry.ref)
            }
        }
        return null
    }

    /**
     * A hit returns a clone so the caller owns its own reference, and records the index actually
     * served.
     */
    fun getFrame(targetIndex: Int): PayContext {
        val cached = findCachedFrame(targetIndex)
        return if (cached != null) {
            val clonedRef = cached.ref.clone()
            lastFrameIndex = cached.index
            PayContext(
                clonedRef,
                FrameResult.FrameType.NEAREST,
                false
            )
        } else {
            PayContext(
                null,
                FrameResult.FrameType.MISSING,
                false
            )
        }
    }

    fun scheduleDecode(targetIndex: Int, direction: Int) {
        if (isScheduled) return
        isScheduled = true
        val task = Runnable {
            isScheduled = false
        }
        FrameLoaderExecutor.execute(task)
    }

    fun renderFrame(targetIndex: Int, canvasRef: ResultRef<Bitmap>) {
        val cached = findCachedFrame(targetIndex)

        if (cached != null) {
            val frameRef = cached.ref.acquire()
            if (frameRef != null) {
                frameRef.use {
                    val startIndex = cached.index
                    // Only a cached frame strictly before the target is copied: cached 3 with
                    // target 5 copies frame 3, then draws 4 and 5. Any other case falls to the
                    // full redraw below.
                    if (startIndex < targetIndex) {
                        val sourceBitmap = frameRef.get()
                        if (canvasRef.isValid() && canvasRef.get() != sourceBitmap) {
                            val canvas = Canvas(canvasRef.get())
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                            canvas.drawBitmap(sourceBitmap , 0f, 0f,
                                null
                            )
                        }

                        for (i in (startIndex + 1)..targetIndex) {
                            frameRenderer.drawFrame(canvasRef.get(), i)
                        }
                        return
                    }
                }
            }
        }

        if (canvasRef.isValid()) {
            val canvas = Canvas(canvasRef.get())
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        }

        // Full redraw from frame 0 when no earlier cached frame could be used.
        for (index in 0..targetIndex) {
            frameRenderer.drawFrame(canvasRef.get(), index)
        }
    }
}
