/*
 * Runs one of several small background jobs chosen by kind: two static surface processor calls, a
 * toast for a first successful generation, and two periodic jobs on ConcurrencyMonitor's handler.
 * The first periodic job sums the wait, failure and new-request counts of a window, then applies,
 * reverses or drops the pending concurrency adjustments and posts adjustTask again after 2
 * seconds. The second frees the frame caches of records not accessed in the last 10 seconds and
 * posts cleanupTask again after 10 seconds.
 */
package androidx.camera.core.processing

import android.os.Handler

import androidx.camera.core.processing.concurrent.DualSurfaceProcessor

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.ai.detail.AIDetailViewModel
import com.calnevia.wallpaper.utils.ToastUtil

import app.common.AppContextHolder

import java.util.Date

import bitmap.animation.ConcurrencyMonitor
import bitmap.animation.DiskSnapshot

import n1.BitmapReference

class i_2(val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> DefaultSurfaceProcessor.j()

            1 -> DualSurfaceProcessor.b()

            2 -> {
                ToastUtil.showLong(AppContextHolder.getAppContext().getString(R.string.ai_generate_success_first_tip))
            }

            3 -> {
                // 聚合统计窗口数据
                val total_wait = ConcurrencyMonitor.waitCount.getAndSet(0f)
                val total_fail = ConcurrencyMonitor.failCount.getAndSet(0f)
                val total_new_req = ConcurrencyMonitor.newRequestCount.getAndSet(0f)

                val total_req = total_wait + total_fail + total_new_req
                // With no requests in the window, the pending adjustments are not cleared and
                // carry over to the next window.
                if (total_req > 0.0f) {
                    val waitRatio = total_wait / total_req

                    // The failure and new-request check wins over the wait check; for example, 30
                    // fails out of 100 reverses the adjustments, while waits 90, fails 5 and new 5
                    // give ratios of 0.9, 0.05 and 0.05, so neither branch runs and the
                    // adjustments are just dropped.
                    if (total_fail / total_req > 0.25f || total_new_req / total_req > 0.1f) {
                        // 失败或新请求占比过高：反向调整
                        for (entry in ConcurrencyMonitor.adjustments) {
                            ConcurrencyMonitor.adjust(entry.key, -entry.value)
                        }
                    } else if (waitRatio > 0.98f) {
                        // 等待占比高：应用调整
                        for (entry in ConcurrencyMonitor.adjustments) {
                            ConcurrencyMonitor.adjust(entry.key, entry.value)
                        }
                    }
                    ConcurrencyMonitor.adjustments.clear()
                }

                (ConcurrencyMonitor.handler.value as Handler).postDelayed(ConcurrencyMonitor.adjustTask, 2_000L)
            }

            else -> {
                // 清理过期的帧缓存
                val cutoff = Date(System.currentTimeMillis() - 10_000L)

                // filterValues builds a new map, so removing keys from records inside forEach does
                // not change the map being iterated.
                synchronized(DiskSnapshot.records) {
                    DiskSnapshot.records
                        .filterValues { it.lastAccess.before(cutoff) }
                        .forEach { (key, mdsPairFile) ->
                            val snapshot = mdsPairFile.frameCache
                            val entries = snapshot.slots.values
                            for (entry in entries) {
                                BitmapReference.closeSafely(entry.bitmap)
                            }
                            snapshot.slots.clear()
                            // -1 marks a cache that holds no current frame.
                            snapshot.currentFrame = -1

                            DiskSnapshot.records.remove(key)
                        }
                }

                (ConcurrencyMonitor.handler.value as Handler).postDelayed(ConcurrencyMonitor.cleanupTask, 10_000L)
            }
        }
    }

    /**
     * The model is ignored; this constructor only creates the toast job of kind 2.
     */
    constructor(model: AIDetailViewModel) : this(2)
}
