/*
 * Bundles many small deferred jobs into one Runnable: type picks the job and target is the object
 * it acts on. Several branches post this same instance again to their owner's handler, which forms
 * loops: a usage refresh every 30 000 ms, two clocks every 1000 ms, a slideshow step, a bare
 * 30-minute repost and a MainActivity pending-items loop. Each loop lasts until its condition
 * fails or the post is removed elsewhere. The other branches run once, for example to finish
 * activities, dismiss a dialog, re-enable a view, drain a worker queue, upload a batched report
 * with retries, swap and process a pending list, or download and cache an image and reply through
 * a message.
 */
package app.melrilia

import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.view.View
import android.view.animation.LinearInterpolator
import com.alipay.sdk.app.H5PayActivity
import com.alipay.sdk.app.PayResultActivity
import com.calnevia.wallpaper.charge.ChargeActivity
import com.calnevia.wallpaper.charge.ChargingFloatActivity
import com.calnevia.wallpaper.durationwallpaper.DeviceUseDurationActivity
import com.calnevia.wallpaper.exam.StudyPlanActivity
import com.calnevia.wallpaper.main.MainActivity
import com.calnevia.wallpaper.slideshow.SlideshowActivity
import com.calnevia.wallpaper.utils.DateUtil
import com.calnevia.wallpaper.wallpaper.island.BubbleAnimatorListener
import com.calnevia.wallpaper.wallpaper.island.BubbleAnimatorUpdateListener
import com.calnevia.wallpaper.wallpaper.island.DrawLoopRunnable
import com.calnevia.wallpaper.wallpaper.island.IslandAnimListener
import com.calnevia.wallpaper.wallpaper.island.IslandEngine
import com.calnevia.wallpaper.wallpaper.island.IslandEnums
import com.tencent.connect.common.AssistActivity
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import org.json.JSONException

/**
 * On every run, target is cast to the class that type's branch expects, so a mismatched pair
 * throws ClassCastException. Any type outside 0 to 21 treats target as an H5PayActivity and
 * finishes it.
 */
class TaskRunnable(val type: Int, val target: Any) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                (target as DeviceUseDurationActivity).apply {
                    refreshUsageDisplay()
                    // Posting after the refresh gives one run per 30 000 ms. If handler is null,
                    // the refresh runs this once and the loop ends.
                    handler?.postDelayed(this@TaskRunnable, 30000)
                }

            }
            1 -> {
                IslandEngine.runScheduledTask((target as BubbleAnimatorListener).owner)
            }
            2 -> {
                (target as DrawLoopRunnable).owner.apply engine@{
                    // In the EXCITEMENT state each run starts a new one-second animation. In any
                    // other state, every pending excitementTask post is removed from handler.
                    if (animalState == IslandEnums.AnimalState.EXCITEMENT) {
                        if (animalState != IslandEnums.AnimalState.EXCITEMENT) {
                            handler.removeCallbacks(excitementTask)
                        } else {
                            // The value sweeps from 0 to 6.2831855, one full turn of 2π radians,
                            // over 1000 ms at constant speed. Each frame goes to a
                            // BubbleAnimatorUpdateListener built on the owner with argument 3.
                            ValueAnimator.ofFloat(0.0f, 6.2831855f).apply {
                                duration = 1000L
                                interpolator = LinearInterpolator()
                                addUpdateListener(BubbleAnimatorUpdateListener(this@engine, 3))
                                addListener(IslandAnimListener())
                                start()
                            }
                        }
                    } else {
                        handler.removeCallbacks(excitementTask)
                    }
                }
            }
            3 -> {
                // Any exception thrown by dismiss is caught and passed to v9.a_2.C with a tag, so
                // it never escapes the handler that posted this runnable.
                try {
                    (target as Dialog).dismiss()
                } catch (e: Exception) {
                    v9.a_2.C(
                        "openSDK_LOG.DialogUtils",
                        "dismiss dialog exception",
                        e
                    )
                }
            }
            // This branch only reposts itself. 30 × 60 × 1000 gives 1 800 000 ms between runs, and
            // nothing else happens on each run.
            4 -> {
                (target as StudyPlanActivity).handler.postDelayed(
                    this@TaskRunnable,
                    30 * 60 * 1000L
                )
            }
            5 -> {
                val delegate = target as f2.b_2
                // Every step holds delegate's monitor, so d, e and the calls below cannot
                // interleave with other code synchronized on delegate. d is set false first. If
                // delegate.b.now() minus delegate.e is above 2000, the block on delegate.f runs;
                // otherwise delegate.a() runs, so a difference of exactly 2000 still takes the a()
                // path.
                synchronized(delegate) {
                    delegate.d = false
                    if ((delegate.b.now() - delegate.e) > 2000L) {
                        delegate.f.run {
                            if (e) f?.d() else a()
                        }
                    } else {
                        delegate.a()
                    }
                }
            }

            6 -> {
                (target as h1.b_2).let { executor ->
                    executor.apply {
                        val holderName = a
                        // Each run takes at most one task from the queue d. An empty poll gives
                        // null, so nothing runs and a message naming a is logged instead.
                        try {
                            val runnable = d.poll() as Runnable?
                            runnable?.run()
                                ?: k1.a_2.f(
                                    "%s: Worker has nothing to run",
                                    h1.b_2::class.java,
                                    holderName
                                )
                        } finally {
                            // The count is decremented in finally, so a task that throws still
                            // lowers it. b() is called while d still holds work; otherwise the
                            // count left by decrementAndGet is logged.
                            val decrementAndGet: Int = f_2.decrementAndGet()
                            if (!d.isEmpty()) {
                                b()
                            } else {
                                k1.a_2.d(
                                    h1.b_2::class.java,
                                    "%s: worker finished; %d workers left",
                                    holderName,
                                    decrementAndGet
                                )
                            }
                        }
                    }
                }

            }

            7 -> {
                (target as PayResultActivity).finish()
            }
            8 -> {
                (target as android.graphics.drawable.Drawable).apply {
                    // Removes this runnable's pending schedule on the drawable, then asks for a
                    // redraw.
                    unscheduleSelf(this@TaskRunnable)
                    invalidateSelf()
                }
            }
            9 -> {
                (target as com.alipay.sdk.m.c0.d_2).apply {
                    a.finish()
                }
            }
            10-> {
                (target as View).setEnabled(true)
            }
            11-> {
                (target as o5.c0_2).c()
            }
            12-> {
                ((target as o.j_2).b as p9.m_2).apply {
                    i?.loadUrl(n)
                }
            }
            13-> {
                v9.a_2.J("openSDK_LOG.AssistActivity", "onActivityResult finish delay")
                (target as AssistActivity).finish()
            }
            // Both clock branches set timeTextView to DateUtil.getTime() and repost after 1000 ms
            // on mainHandler. A null timeTextView skips the text update but keeps the loop
            // running.
            14->{
                (target as ChargeActivity).apply {
                    timeTextView?.text = DateUtil.getTime()
                    mainHandler.postDelayed(this@TaskRunnable, 1000)
                }
            }
            15->{
                (target as ChargingFloatActivity).apply {
                    timeTextView?.text = DateUtil.getTime()
                    mainHandler.postDelayed(this@TaskRunnable, 1000)
                }
            }
            16->{
                val reportManager = target as u9.e
                try {
                    val map = reportManager.f()
                    if (map != null) {
                        v9.a_2.V(
                            "openSDK_LOG.ReportManager",
                            "-->doReportVia, params: $map"
                        )
                        // retryCount comes from the Common_HttpRetryCount setting and caps the
                        // total number of attempts, the first one included.
                        var retryCount = w9.e.b(w9.c.b, null).a("Common_HttpRetryCount")
                        if (retryCount == 0) {
                            //没有获取到，采用默认值2
                            retryCount = 2
                        }
                        // startTime, which is later passed to u9.e.d, is set once here and reset
                        // only after a socket timeout.
                        var startTime = SystemClock.elapsedRealtime()
                        var attempt = 0
                        var resultCode = 0
                        var requestSize = 0L
                        var responseSize = 0L
                        var success = false
                        // 上报失败时按重试次数重新上报
                        while (true) {
                            val nextAttempt = attempt + 1
                            try {
                                val httpResponse =
                                    (t9.d_2.h().c_3 as t9.a_2).a(
                                        "https://appsupport.qq.com/cgi-bin/appstage/mstats_batch_report",
                                        map
                                    )
                                v9.a_2.V(
                                    "openSDK_LOG.ReportManager",
                                    "-->reportVia: statusCode " + httpResponse.d()
                                )
                                val json = w9.j_2.r(httpResponse.a())
                                requestSize = httpResponse.c().toLong()
                                responseSize = httpResponse.b()

                                // Any status other than 200 ends the loop at once, with no retry,
                                // and that status becomes resultCode.
                                if (httpResponse.d() != 200) {
                                    resultCode = httpResponse.d()
                                    success = false
                                    break
                                }
                                val ret = try {
                                    json.getInt("ret")
                                } catch (e: JSONException) {
                                    -4
                                }
                                // A body with no integer ret is read as -4. The upload counts as a
                                // success when ret is 0 or responseSize is nonzero. Otherwise the
                                // attempt is counted, and the limit check below decides whether to
                                // retry.
                                if (ret == 0 || responseSize != 0L) {
                                    success = true
                                    break
                                }
                                attempt = nextAttempt
                            } catch (e: SocketTimeoutException) {
                                // Every failure zeroes both sizes and sets resultCode: -8 for a
                                // socket timeout, -4 for a JSON error, w9.c.g(e) for other I/O
                                // errors and -6 for anything else. The last case also sets attempt
                                // to retryCount, so it is never retried.
                                requestSize = 0L
                                responseSize = 0L
                                startTime = SystemClock.elapsedRealtime()
                                resultCode = -8
                                attempt = nextAttempt
                            } catch (e: JSONException) {
                                requestSize = 0L
                                responseSize = 0L
                                resultCode = -4
                                attempt = nextAttempt
                            } catch (e: IOException) {
                                requestSize = 0L
                                responseSize = 0L
                                resultCode = w9.c.g(e)
                                attempt = nextAttempt
                            } catch (e: Exception) {
                                requestSize = 0L
                                responseSize = 0L
                                resultCode = -6
                                attempt = retryCount
                            }
                            // Example with retryCount 2: one timeout leaves attempt at 1, below
                            // the limit, so the request is sent again. A second timeout makes it
                            // 2, and the loop stops with success false and resultCode -8.
                            if (attempt >= retryCount) {
                                success = false
                                break
                            }
                        }
                        // The outcome is passed to u9.e.d, and reportManager.c_3 is cleared after
                        // every upload run, whether or not it succeeded.
                        u9.e.d("mapp_apptrace_sdk", startTime, requestSize, responseSize, resultCode, null)
                        (reportManager.c_3 as MutableList<*>).clear()
                        v9.a_2.V(
                            "openSDK_LOG.ReportManager",
                            "-->doReportVia, uploadSuccess: $success resultCode: $resultCode"
                        )
                    }
                } catch (e: Throwable) {
                    // Any Throwable, including one from the casts, is caught and logged here, so
                    // nothing from the report job escapes run().
                    v9.a_2.E().k(
                        1,
                        "openSDK_LOG.ReportManager",
                        "-->doReportVia, exception in serial executor.",
                        e
                    )
                }

            }


            17 -> {
                (target as SlideshowActivity).run {
                    if (running) {
                        val items = photos
                        if (items.isNotEmpty()) {
                            // Steps one page forward and wraps around: with 3 photos and page 2
                            // showing, (2 + 1) % 3 gives 0. The repost happens only while running
                            // is true and photos is non-empty, so either condition failing ends
                            // the loop.
                            val item = (viewPager.currentItem + 1) % items.size
                            viewPager.setCurrentItem(item, true)
                            handler.postDelayed(this@TaskRunnable, intervalMillis)
                        }
                    }
                }
            }

            18->{
                v9.a_2.V("AsynLoadImg", "saveFileRunnable:")
                (target as q0.a_2).let { loader ->
                    loader.apply {
                        var bitmap: Bitmap?
                        val fileName: String = "share_qq_" + w9.j_2.u(a) + ".jpg"
                        val pathBuilder = StringBuilder()
                        pathBuilder.append(q0.a_2.f)
                        pathBuilder.append(fileName)
                        val filePath = pathBuilder.toString()
                        val file = File(filePath)
                        val message = (d as f4.d_2).obtainMessage()
                        // An existing file is reused without downloading. The reply then carries
                        // arg1 0 and the path in obj, the same as after a fresh save.
                        if (!file.exists()) {
                            v9.a_2.V("AsynLoadImg", "getbitmap:$a")
                            bitmap = null
                            try {
                                val httpURLConnection = URL(a).openConnection() as HttpURLConnection
                                try {
                                    httpURLConnection.setDoInput(true)
                                    httpURLConnection.connect()
                                    val inputStream = httpURLConnection.inputStream
                                    // use closes the stream, and finally disconnects, even when
                                    // decoding throws. decodeStream returns null for data it
                                    // cannot decode, which leads to the failure path below.
                                    bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                                } finally {
                                    httpURLConnection.disconnect()
                                }
                                v9.a_2.V("AsynLoadImg", "image download finished." + a)
                            } catch (e: OutOfMemoryError) {
                                e.printStackTrace()
                                v9.a_2.V("AsynLoadImg", "getbitmap bmp fail---")
                                bitmap = null
                            } catch (e: IOException) {
                                e.printStackTrace()
                                v9.a_2.V("AsynLoadImg", "getbitmap bmp fail---")
                                bitmap = null
                            }
                            var saved = false
                            if (bitmap != null) {
                                var bufferedOutputStream: BufferedOutputStream? = null
                                try {
                                    val directory = File(q0.a_2.f)
                                    if (!directory.exists()) {
                                        directory.mkdir()
                                    }
                                    val savePathBuilder = StringBuilder()
                                    savePathBuilder.append(q0.a_2.f)
                                    savePathBuilder.append(fileName)
                                    val savePath = savePathBuilder.toString()
                                    v9.a_2.V("AsynLoadImg", "saveFile:$fileName")
                                    // If the path cannot be opened, FileOutputStream throws
                                    // FileNotFoundException, an IOException, and the catch below
                                    // turns that into a failure reply.
                                    val fileOutputStream = FileOutputStream(File(savePath))
                                    bufferedOutputStream = BufferedOutputStream(fileOutputStream)
                                    // Writes the bitmap as JPEG at quality 80. saved is set only
                                    // after flush returns, so a failed write leaves it false.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream)
                                    bufferedOutputStream.flush()
                                    saved = true
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    v9.a_2.C("AsynLoadImg", "saveFile bmp fail---", e)
                                    saved = false
                                } finally {
                                    if (bufferedOutputStream != null) {
                                        try {
                                            bufferedOutputStream.close()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            } else {
                                v9.a_2.V("AsynLoadImg", "saveFileRunnable:get bmp fail---")
                                saved = false
                            }
                            // arg1 tells the receiver the outcome: 0 with the file path in obj on
                            // success, or 1 with no path after any download, decode or save
                            // failure.
                            if (saved) {
                                message.arg1 = 0
                                message.obj = filePath
                            } else {
                                message.arg1 = 1
                            }
                            v9.a_2.V(
                                "AsynLoadImg",
                                "file not exists: download time:" + (System.currentTimeMillis() - b)
                            )
                        } else {
                            message.arg1 = 0
                            message.obj = filePath
                            v9.a_2.V(
                                "AsynLoadImg",
                                "file exists: time:" + (System.currentTimeMillis() - b)
                            )
                        }
                        (d as f4.d_2).sendMessage(message)
                    }

                }

            }

            19 -> {
                try {
                    t9.d_2.m(target as t9.d_2)
                } catch (e: Exception) {
                    x.b_2.e(e)
                }
            }

            20 -> {
                val releaser = target as x1.b_2
                // The two lists are swapped under releaser.a. The entries gathered in c_3 move to
                // d for processing, and the old d list becomes the new c_3, so entries added
                // meanwhile go into a separate list. Example: c_3 holding 3 entries with d empty
                // becomes d holding 3 with c_3 empty.
                val pending = synchronized(releaser.a) {
                    val previous = releaser.d as ArrayList<x1.a_2>
                    val current = releaser.c_3 as ArrayList<x1.a_2>
                    releaser.d = current
                    releaser.c_3 = previous
                    current
                }
                // The loop runs outside the lock and calls m() on each entry as a y1.c. d is
                // cleared afterwards, so the list is empty when the next swap returns it to c_3.
                val size = pending.size
                for (index in 0 until size) {
                    ((releaser.d as ArrayList<x1.a_2>)[index] as y1.c).m()
                }
                (releaser.d as ArrayList<x1.a_2>).clear()
            }

            21->{
                (target as MainActivity).run {
                    // With no pending items the loop stops, as MainActivity's onResume and onStop
                    // only schedule it while items are pending.
                    if (pendingItems.isEmpty()) return@run
                    val i = 1 % pendingItems.size
                    handler.postDelayed(this@TaskRunnable, delayMillis)
                }
            }

            else -> {
                (target as H5PayActivity).finish()
            }
        }
    }
}
