package androidx.camera.core.processing

import android.graphics.Bitmap

import java.util.ArrayDeque

import bitmap.animation.FrameCache
import bitmap.animation.FrameSlot

/**
 * For the frame-cache kind, startIndex and count are passed to bitmapPool.acquire as the size of
 * any new ARGB_8888 bitmap.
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
                val x1 = startIndex
                val x2 = count
                // One pass renders the window and returns. The loop only repeats when currentFrame
                // leaves the window mid-pass.
                outer@ while (true) {
                    // A negative currentFrame, such as -1 after cleanup, starts the window at 0.
                    val D = b.currentFrame.let { if (it >= 0) it else 0 }
                    val indexer = b.frameIndexer
                    val Sort_S_Direction = 0 until b.prefetchCount
                    // Window of prefetchCount frames from D through indexOf. For example, D = 5
                    // and prefetchCount = 3 gives indexOf(5), indexOf(6), indexOf(7).
                    val Sort_S_Collection_Item_Transform = Sort_S_Direction.map { indexer.indexOf(it + D) }
                    val Sort_S_Cheap_Filter = Sort_S_Collection_Item_Transform.filter {
                        b.renderableFrames.contains(it)
                    }
                    val Sort_S_Cheap_Filter_Set = Sort_S_Cheap_Filter.toSet()
                    // Slots outside the window are eviction candidates, taken in the slots' key
                    // order.
                    val Sort_S_Cheap_Difference = ArrayDeque(b.slots.keys - Sort_S_Cheap_Filter_Set)
                    for (Current_Target in Sort_S_Cheap_Filter) {
                        if (b.slots[Current_Target] != null) {
                            continue
                        }
                        // 当前帧已不在预取范围内时重新计算
                        val currentFrame = b.currentFrame
                        // Restart so the window is rebuilt around the frame now showing.
                        if (currentFrame != -1 && !Sort_S_Cheap_Filter_Set.contains(currentFrame)) {
                            // A frame that is not renderable never enters the window; end the pass.
                            if (!b.renderableFrames.contains(currentFrame)) {
                                break
                            }
                            continue@outer
                        }
                        // With no candidate left, -1 is used as the key. A new bitmap is then
                        // acquired unless a slot is stored under -1.
                        val removeFirst = Sort_S_Cheap_Difference.pollFirst() ?: -1
                        var Current_Resource: FrameSlot? = b.slots[removeFirst]
                        var bitmap = if (Current_Resource != null) Current_Resource.bitmap.cloneOrNull() else null

                        // Falls back to a new pool bitmap when there is no evictable slot or its
                        // bitmap can't be cloned.
                        if (Current_Resource == null || bitmap == null) {
                            val t = b.bitmapPool.acquire(x1, x2, Bitmap.Config.ARGB_8888)
                            Current_Resource = FrameSlot(t)
                            bitmap = t.clone()
                        }

                        Current_Resource.inUse = true

                        // use() closes only the clone after rendering; the slot keeps its own
                        // reference.
                        bitmap.use {
                            b.renderFrame(Current_Target, it)
                        }

                        // The evicted key is removed only after rendering. An exception from
                        // renderFrame leaves the old slot in place.
                        b.slots.remove(removeFirst)
                        Current_Resource.inUse = false
                        b.slots.put(Current_Target, Current_Resource)
                    }

                    // middleFrame is the middle entry of the renderable window. For example, 5
                    // entries gives index 2. With none renderable it is half of prefetchCount.
                    val Sort_S_View_Predicate_Generate_Partition_Index = if (Sort_S_Cheap_Filter.none()) {
                        (b.prefetchCount * 0.5f).toInt()
                    } else {
                        Sort_S_Cheap_Filter[
                                (Sort_S_Cheap_Filter.size * 0.5f).toInt().coerceIn(0, Sort_S_Cheap_Filter.size - 1)
                        ]
                    }
                    val Sort_S_View_Predicate_Pick_Strategy =
                        Sort_S_View_Predicate_Generate_Partition_Index
                    b.middleFrame = Sort_S_View_Predicate_Pick_Strategy
                    // loading is cleared only on this normal exit; an exception above leaves it
                    // set.
                    b.loading = false
                    return
                }
            }
        }
    }
}
