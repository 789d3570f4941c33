/*
 * For kind 0, forwards to SurfaceEdge.c with the two ints; for any other kind, fills a FrameCache
 * with prefetched frames. The prefetch builds a window of prefetchCount frame numbers starting at
 * the current frame and keeps those that are renderable. Each one not yet in slots is drawn into a
 * bitmap taken from a slot outside the window, or from the pool at width by height. The pass then
 * records a middle frame of the window and clears the loading flag.
 */
package androidx.camera.core.processing

import android.graphics.Bitmap

import java.util.ArrayDeque

import bitmap.animation.FrameCache
import bitmap.animation.FrameSlot

/**
 * In the FrameCache kind, startIndex and count are used as the bitmap width and height.
 */
class n_2(
    val owner: Any?,
    val startIndex: Int,
    val count: Int,
    val kind: Int
) : Runnable {
    override fun run() {
        when(kind) {
            0 -> SurfaceEdge.c(owner as SurfaceEdge, startIndex, count)
            else -> {
                val b = owner as FrameCache
                val width = startIndex
                val height = count
                outer@ while (true) {
                    // A currentFrame of -1, meaning no frame yet, starts the window at 0.
                    val firstFrame = b.currentFrame.let { if (it >= 0) it else 0 }
                    val indexer = b.frameIndexer
                    val windowOffsets = 0 until b.prefetchCount
                    // Window of prefetchCount frames from firstFrame through indexOf. For example, firstFrame = 5
                    // and prefetchCount = 3 gives indexOf(5), indexOf(6), indexOf(7).
                    val windowFrames = windowOffsets.map { indexer.indexOf(it + firstFrame) }
                    val renderableWindow = windowFrames.filter {
                        b.renderableFrames.contains(it)
                    }
                    val renderableWindowSet = renderableWindow.toSet()
                    // The slots whose frames are outside the renderable window are reused in
                    // key-set order, one per missing frame.
                    val evictableFrames = ArrayDeque(b.slots.keys - renderableWindowSet)
                    for (frame in renderableWindow) {
                        if (b.slots[frame] != null) {
                            continue
                        }
                        // 当前帧已不在预取范围内时重新计算
                        val currentFrame = b.currentFrame
                        // If the current frame has moved out of the window during the pass, the
                        // window is rebuilt from scratch; if that frame is not renderable, break
                        // leaves only this loop, so middleFrame and loading are still set.
                        if (currentFrame != -1 && !renderableWindowSet.contains(currentFrame)) {
                            // A frame that is not renderable never enters the window; end the pass.
                            if (!b.renderableFrames.contains(currentFrame)) {
                                break
                            }
                            continue@outer
                        }
                        // When nothing is evictable the key is -1; if no slot is stored under it,
                        // a pooled bitmap is used.
                        val removeFirst = evictableFrames.pollFirst() ?: -1
                        var slot: FrameSlot? = b.slots[removeFirst]
                        // A slot whose bitmap cannot be cloned is treated like a missing slot and
                        // replaced from the pool.
                        var bitmap = if (slot != null) slot.bitmap.cloneOrNull() else null

                        if (slot == null || bitmap == null) {
                            val t = b.bitmapPool.acquire(width, height, Bitmap.Config.ARGB_8888)
                            slot = FrameSlot(t)
                            bitmap = t.clone()
                        }

                        slot.inUse = true

                        // use closes the cloned bitmap after rendering, while the slot keeps its
                        // own reference.
                        bitmap.use {
                            b.renderFrame(frame, it)
                        }

                        // The old key, possibly -1, is removed before the slot is stored under the
                        // newly rendered frame.
                        b.slots.remove(removeFirst)
                        slot.inUse = false
                        b.slots.put(frame, slot)
                    }

                    // With an empty window this is half of prefetchCount, used as a frame number
                    // (5 gives 2); otherwise it is the window's middle entry, so a window of 4
                    // frames picks the one at index 2.
                    val middleFrame = if (renderableWindow.none()) {
                        (b.prefetchCount * 0.5f).toInt()
                    } else {
                        renderableWindow[
                                (renderableWindow.size * 0.5f).toInt().coerceIn(0, renderableWindow.size - 1)
                        ]
                    }
                    b.middleFrame = middleFrame
                    b.loading = false
                    return
                }
            }
        }
    }
}
