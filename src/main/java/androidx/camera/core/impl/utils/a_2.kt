/*
 * Packs a numeric action code and two untyped values into one Runnable, so that many unrelated
 * callbacks can be posted to executors or handlers through a single class. run() switches on type,
 * casts first and second to the types that branch expects, and then either passes them to
 * invokeLambda with a method name as a string, calls a method directly, or updates fields inline.
 * Each branch relies on the caller pairing the code with values of exactly the cast types. A
 * mismatch throws ClassCastException when the runnable executes, not when it is built. Instances
 * hold nothing beyond the three constructor values, so running one twice repeats its branch's side
 * effects.
 */
package androidx.camera.core.impl.utils

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack
import android.os.Looper
import android.view.Surface
import android.view.View
import android.widget.TextView
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.camera.core.processing.invokeLambda
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.window.embedding.SplitInfo
import androidx.window.layout.WindowLayoutInfo
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.drm.b_2
import com.google.android.exoplayer2.metadata.icy.IcyHeaders
import com.google.android.exoplayer2.video.spherical.*
import com.calnevia.wallpaper.charge.ChargingFloatActivity
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperInteractDragDelegate
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperInteractGravityDelegate
import com.calnevia.wallpaper.model.RollDanmuModel
import com.calnevia.wallpaper.talralio.RollDanmuPreviewActivity
import com.calnevia.wallpaper.service.CompassWallpaperService
import com.calnevia.wallpaper.service.detector.SkinDetector
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.view.RollMarqueeView
import app.feed.interact.FeedDragDelegate
import app.feed.interact.GravityFeedWallpaperDelegate
import app.feed.interact.WallpaperItemDelegate
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import n3.c0_2
import n3.d2_2
import n3.e0_2
import n3.e1_2
import n3.f0
import n3.f2_2
import n3.i0_2
import n3.o0
import o5.o_2
import p3.g0_2
import p3.r
import q5.t_2
import r3.d_2
import app.factory.x_2

/**
 * Runnable that runs one of several actions, chosen by [type], on the two captured values.
 */
class a_2(val type: Int, val first: Any, val second: Any) : Runnable {

    /**
     * Fixes the code at 9 and stores the arguments swapped: the runnable becomes first and the
     * queue becomes second, which is the order the code 9 branch reads them in.
     */
    constructor(queue: Any, runnable: Runnable) : this(9, runnable, queue)

    /**
     * Used by code 23: gets an event time from collector.c, then passes that time, the identifier
     * 1020 and an o3.c value built from the time, the counters and 2 to collector.i.
     */
    private fun dispatchCountersEvent() {
        val listener = first as r
        val counters = second as d_2
        // The empty synchronized block only takes and drops the counters' monitor, which gives a
        // happens-before edge with earlier writes made under the same lock before the fields are
        // read.
        synchronized(counters) {}
        val collector = listener.b.a.v
        val eventTime = collector.c(collector.d.e_3 as x_2)
        collector.i(eventTime, 1020, o3.c(eventTime, counters, 2))
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Codes 0 to 28 each have a branch; any other value, including a negative one, falls to
        // the else branch and treats the values as a SkinDetector and a Context.
        when(type) {
            0 -> {
                // Code 0 passes the Threads class rather than an instance as the receiver, with
                // the runnable and the latch as arguments.
                invokeLambda(Threads::class.java, "runOnMainSync", first as Runnable, second as CountDownLatch)
            }
            1 -> {
                invokeLambda(first as DualSurfaceProcessor, "onInputSurface", second as SurfaceRequest)
            }
            2 -> {
                invokeLambda(first as DualSurfaceProcessor, "onOutputSurface", second as SurfaceOutput)
            }
            3 -> {
                invokeLambda(first as AudioSource, "setBufferProvider", second as BufferProvider<*>)
            }
            4 -> {
                // Unlike codes 3, 5 and 6, which pass an AudioSource instance, code 4 passes the
                // AudioSource class, with the callback and the throwable as arguments.
                invokeLambda(AudioSource::class.java, "notifyError", first as AudioSource.AudioSourceCallback, second as Throwable)
            }
            5 -> {
                invokeLambda(first as AudioSource, "release", second as CallbackToFutureAdapter.Completer<Void>)
            }
            6 -> {
                invokeLambda(first as AudioSource, "postMaxAmplitude", second as AudioSource.AudioSourceCallback)
            }
            7 -> {
                ViewTransition.a(first as ViewTransition, second as Array<View>)
            }
            // Hands the typeface straight to the font callback on whatever thread runs this
            // runnable.
            8 -> {
                (first as ResourcesCompat.FontCallback).onFontRetrieved(second as Typeface)
            }
            9 -> {
                invokeLambda(second, "dispatchAndEnqueue", first as Runnable)
            }
            10 -> {
                // Codes 10 and 11 both call accept on an untyped first value; only the argument, a
                // list of SplitInfo or a WindowLayoutInfo, tells them apart.
                invokeLambda(first, "accept", second as ArrayList<SplitInfo>)
            }
            11 -> {
                invokeLambda(first, "accept", second as WindowLayoutInfo)
            }
            12 -> {
                // Toast.makeText needs a thread with a Looper, so this code has to run on such a
                // thread.
                android.widget.Toast.makeText(first as CompassWallpaperService, second as String, android.widget.Toast.LENGTH_SHORT).show()
            }
            13 -> {
                FragmentStrictMode.b(first as FragmentStrictMode.Policy, second as Violation)
            }
            14 -> {
                FragmentStrictMode.a(first as String, second as Violation)
            }
            15 -> {
                val engine = first as f0
                val args = second as i0_2
                // The rest of this branch acts only when the subtraction leaves K at zero. For
                // example, K 3 and c 2 leave 1, so only L, M and N may be latched; a later c of 1
                // reaches 0 and reaches h0.
                engine.K -= args.c
                val pendingAcks = engine.K
                // The d and f flags latch their values independently, and the latched values wait
                // in L, M and N until a call leaves K at zero.
                if (args.d) {
                    engine.L = args.e
                    engine.M = true
                }
                if (args.f) {
                    engine.N = args.g
                }
                if (pendingAcks == 0) {
                    val timeline = args.b.a
                    // l0 and m0 are reset to -1 and 0 only when k0.a.p() is false and timeline.p()
                    // is true, not when both are true.
                    if (!engine.k0.a.p() && timeline.p()) {
                        engine.l0 = -1
                        engine.m0 = 0L
                    }
                    if (!timeline.p()) {
                        val timelines = Arrays.asList(*(timeline as f2_2).h)
                        // The result of comparing the two sizes goes to p5.a_2.m, and the loop
                        // below pairs timelines and engine.s index by index.
                        p5.a_2.m(timelines.size == engine.s.size)
                        for (i in 0 until timelines.size) {
                            (engine.s[i] as e0_2).b = timelines[i]
                        }
                    }
                    // The flag is cleared only when M is false, or when args.b.b equals k0.b and
                    // args.b.d equals k0.r; in that second case the position keeps its starting
                    // value.
                    var positionDiscontinuity = true
                    var discontinuityPositionUs = -9223372036854775807L
                    if (engine.M) {
                        if (args.b.b == engine.k0.b && args.b.d == engine.k0.r) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            if (!timeline.p() && !args.b.b.a()) {
                                val playbackState = args.b
                                val periodKey = playbackState.b
                                val requestedPositionUs = playbackState.d
                                val period = engine.r
                                timeline.g(periodKey.a, period)
                                // timeline.g fills engine.r for periodKey.a, and its e is added to
                                // the requested position, so d 5000 and e 1000 give 6000.
                                discontinuityPositionUs = requestedPositionUs + period.e
                            } else {
                                discontinuityPositionUs = args.b.d
                            }
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // M is cleared before h0, so the next call that leaves K at zero reports a
                    // discontinuity only if a d flag sets M again.
                    engine.M = false
                    engine.h0(args.b, 1, engine.N, positionDiscontinuity, engine.L, discontinuityPositionUs, -1, false)
                }
            }
            16 -> {
                val message = second as d2_2

                try {
                    synchronized(message) {}
                    try {
                        message.a.d(message.d, message.e)
                    } finally {
                        // b(true) runs whether delivery succeeds or throws.
                        message.b(true)
                    }
                } catch (e: ExoPlaybackException) {
                    p5.a_2.u("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // The exception is logged through p5.a_2.u and then wrapped, so it still
                    // leaves run and reaches whatever executes this runnable.
                    throw RuntimeException(e)
                }
            }
            17 -> {
                val listener = first as r
                val counters = second as d_2
                synchronized(counters) {}
                val collector = listener.b.a.v
                // Same steps as dispatchCountersEvent, but with identifier 1013 and e1_2(26) in
                // place of the o3.c value.
                collector.i(collector.c(collector.d.e_3 as x_2), 1013, e1_2(26))
            }
            18 -> {
                val audioTrack = first as AudioTrack
                val releasedCondition = second as p.c
                // The try ensures releasedCondition.c() and the counter decrement still happen if
                // flush or release throws.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    releasedCondition.c()
                    // g0_2.i0 is decremented only while holding g0_2.g0, so releases on different
                    // threads cannot both see the same count.
                    synchronized(g0_2.g0) {
                        // The last pending release shuts the shared release executor down.
                        if (--g0_2.i0 == 0) {
                            g0_2.h0.shutdown()
                            g0_2.h0 = null
                        }
                    }
                }
            }
            19 -> {
                // The value read from first goes straight to second's a within the same run, with
                // nothing cached between the two calls.
                val currentValue = (first as p5.r).e()
                (second as o_2).a(currentValue)
            }
            20 -> {
                val delegate = first as FeedDragDelegate
                val holder = second as FeedWallpaperInteractDragDelegate.InteractFeedItemViewHolder
                // The !! throws NullPointerException if the delegate has no activity, and View
                // widths read before layout are 0.
                val activity: Activity = delegate.activity!!
                delegate.viewWidth = activity.window.decorView.width
                delegate.viewHeight = activity.window.decorView.height
                val contentView = holder.contentView
                delegate.itemWidth = contentView.width
                delegate.itemHeight = contentView.height
                // Integer difference divided by a float: decor width 1081 and item width 900 give
                // originX 181 / 2.0 = 90.5. lastX and lastY start equal to the origin.
                val centerX = (delegate.viewWidth - delegate.itemWidth) / 2.0f
                delegate.originX = centerX
                delegate.originY = (delegate.viewHeight - delegate.itemHeight) / 2.0f
                val centerY = delegate.originY
                delegate.lastX = centerX
                delegate.lastY = centerY
                contentView.x = centerX
                contentView.y = delegate.originY
            }
            21 -> {
                val delegate = first as GravityFeedWallpaperDelegate
                val holder = second as FeedWallpaperInteractGravityDelegate.InteractFeedItemViewHolder
                val backgroundView = holder.backgroundView
                delegate.viewWidth = backgroundView.width
                delegate.viewHeight = backgroundView.height
                backgroundView.pivotX = delegate.viewWidth / 2.0f
                backgroundView.pivotY = delegate.viewHeight / 2.0f
                backgroundView.scaleX = 1.2f
                backgroundView.scaleY = 1.2f
                val width = delegate.viewWidth
                // 0.20000005f is 1.2f minus 1 in float arithmetic. For a 1000 by 2000 view this
                // gives extraHeight of about 400, so offsetRangeX is about 100 and offsetRangeY
                // about 200.
                val extraHeight = delegate.viewHeight * 0.20000005f
                // Half of the extra size gained by the 1.2 scale is the room left for shifting.
                holder.offsetRangeX = width * 0.20000005f / 2.0f
                holder.offsetRangeY = extraHeight / 2.0f
                val contentView = holder.contentView
                // The content view's pivot uses the background's width and height, not its own.
                contentView.pivotX = width / 2.0f
                contentView.pivotY = delegate.viewHeight / 2.0f
                contentView.scaleX = 1.05f
                contentView.scaleY = 1.05f
            }
            22 -> {
                val listener = first as r
                val engine = listener.b.a
                val videoSize = second as t_2
                // The size is stored on the engine first, then passed to engine.p.e with 25,
                // wrapped in n3.b0_2.
                engine.i0 = videoSize
                engine.p.e(25, n3.b0_2(videoSize))
            }
            23 -> {
                dispatchCountersEvent()
            }
            24 -> {
                val activity = first as RollDanmuPreviewActivity
                val model = second as RollDanmuModel
                val marqueeView: RollMarqueeView? = activity.marqueeView
                // A null marqueeView means nothing is applied and the model is dropped.
                if (marqueeView != null) {
                    marqueeView.setText(model.title)
                    marqueeView.setTextSize(model.textSize)
                    marqueeView.setTextColor(model.textColor)
                    marqueeView.setScrollSpeed(model.speed)
                }
            }
            25 -> {
                val mediaPeriod = first as r4.l0_2
                val icyHeaders: IcyHeaders? = mediaPeriod.r
                val seekMap = second as t3.t_2
                // With icyHeaders present, y becomes a new t3.o_2, but z and the seekable flag
                // below are still read from the original seekMap.
                mediaPeriod.y = if (icyHeaders == null) seekMap else t3.o_2(-9223372036854775807L)
                mediaPeriod.z = seekMap.h()
                var timeUnset = false
                // A is true only when F is false and seekMap.h() returns -9223372036854775807; B
                // is then 7, otherwise 1.
                if (!mediaPeriod.F && seekMap.h() == -9223372036854775807L) {
                    timeUnset = true
                }
                mediaPeriod.A = timeUnset
                mediaPeriod.B = if (timeUnset) 7 else 1
                val durationUs = mediaPeriod.z
                val seekable = seekMap.e()
                val unsetFlag = mediaPeriod.A
                mediaPeriod.g.v(seekable, durationUs, unsetFlag)
                // u() runs only when v is false.
                if (!mediaPeriod.v) {
                    mediaPeriod.u()
                }
            }
            26 -> {
                val view = first as SphericalGLSurfaceView
                val oldTexture = view.g
                val oldSurface = view.h
                val texture = second as SurfaceTexture
                // The new texture and surface are installed and sent to every listener before the
                // old pair is released, so listeners are handed the replacement before the
                // previous surface is freed.
                val surface = Surface(texture)
                view.g = texture
                view.h = surface
                for (listener in view.a) {
                    (listener as c0_2).a.b0(surface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }
            27 -> {
                val reference = first as s3.c
                val manager: b_2 = reference.d
                // A new b is created and the reference is added to manager.n only when p is
                // nonzero and reference.c is false; manager.t!! then throws if t is null.
                if (manager.p != 0 && !reference.c) {
                    val looper: Looper = manager.t!!
                    val format = second as o0
                    reference.b = manager.f(looper, reference.a, format, false)
                    manager.n.add(reference)
                }
            }
            28 -> {
                val activity: Activity = first as ChargingFloatActivity
                val tipView = second as TextView
                // The preference is written even for a finishing or destroyed activity; only the
                // view change is skipped in that case.
                SPUtil.putBoolean("charging_exit_tip", false)
                if (!activity.isFinishing && !activity.isDestroyed) {
                    tipView.visibility = View.GONE
                }
            }
            else -> {
                SkinDetector.runForegroundCheck(first as SkinDetector, second as Context)
            }
        }
    }
}
