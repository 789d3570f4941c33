/*
 * Runs one of many one-off actions chosen by an integer id against a single target object. The
 * target is cast to the type that id's branch expects, so each id must be paired with a matching
 * target. Branches cover view state, animation start-up, player controls, fullscreen flags,
 * keyboard display, and releasing queues, surfaces and threads. Some branches guard against
 * running twice through null checks or a released flag.
 */
package app.ui.list

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.HandlerThread
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import app.animation2.Particle
import app.animation2.WallpaperAnimationListener
import app.galsatia.listeners.GalsaTiaOverlayManager
import app.fingertip.listeners.FingertipAnimatorEndListener
import app.fingertip.listeners.FingertipAnimatorListener
import kotlin.random.Random
import app.release.DelayedRelease
import app.tasks.TaskAction
import app.tasks.TaskQueue
import app.ui.player.TaggedHolder
import app.video.SurfaceListener
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.video.spherical.*
import androidx.camera.core.processing.invokeLambda
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.animation.view.AnimatedWallpaperView
import com.calnevia.wallpaper.applogo.AppLogoCreateActivity
import com.calnevia.wallpaper.charge.ChargeActivity
import com.calnevia.wallpaper.charge.ChargingFloatActivity
import com.calnevia.wallpaper.clockin.SentenceActivity
import com.calnevia.wallpaper.extension.hide
import com.calnevia.wallpaper.fingertip.FingertipActivity
import com.calnevia.wallpaper.photo.MediaAdapter
import com.calnevia.wallpaper.service.detector.SkinDetector
import com.calnevia.wallpaper.todolist.WallpaperInputActivity
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.draranix.workweek.DraraNixDetailActivity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A mismatched actionId and target pair throws ClassCastException when run() executes, not when
 * the runnable is built.
 */
class ActionRunnable(val actionId: Int, val target: Any) : Runnable {
    override fun run() {
        // Any id not listed falls to the else branch, which needs target to be a zero-argument
        // function; actionId 99 with a lambda just invokes that lambda.
        when (actionId) {
            0 -> {
                // 重置 ViewHolder 的 pressed 状态
                (target as MediaAdapter.MediaViewHolder).itemView.isPressed = false
            }
            1 -> {
                (target as DraraNixDetailActivity).binding.hintView.hide()
            }
            2 -> {
                target as AnimatedWallpaperView
                target.particles.clear()
                // Before the first layout pass width and height are 0, so the display size is used
                // instead.
                val width = target.width.takeIf { it > 0 } ?: target.resources.displayMetrics.widthPixels
                val height = target.height.takeIf { it > 0 } ?: target.resources.displayMetrics.heightPixels
                // The list is cleared first, so running this again replaces the 50 particles
                // instead of adding to them.
                for (i in 0 until 50) {
                    target.particles.add(Particle().apply {
                        x = Random.nextFloat() * width
                        y = Random.nextFloat() * height
                        // (r - 0.5) * 6 puts each velocity component in [-3, 3); r = 0.9 gives
                        // 2.4.
                        dx = (Random.nextFloat() - 0.5f) * 6f
                        dy = (Random.nextFloat() - 0.5f) * 6f
                        // Alpha lands in [0.2, 1.0) and size in [4, 12), so no particle is
                        // invisible or zero-sized.
                        alpha = Random.nextFloat() * 0.8f + 0.2f
                        size = Random.nextFloat() * 8f + 4f
                        // Only the hue is random; saturation 0.8, value 1 and alpha 255 give
                        // bright, opaque colours.
                        color = Color.HSVToColor(255, floatArrayOf(Random.nextFloat() * 360, 0.8f, 1.0f))
                        opacity = 1.0f
                    })
                }
                val valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                    // The huge duration plus infinite repeat keeps update callbacks coming each
                    // frame, so the listener runs indefinitely.
                    duration = Long.MAX_VALUE
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener(WallpaperAnimationListener(target, 1))
                }
                valueAnimator.start()
                // The animator is stored on the view after starting; that field is the handle for
                // stopping it later.
                target.animator = valueAnimator
            }
            3 -> {
                (target as AppLogoCreateActivity).updatePercentLabelPosition(15)
            }
            4 -> {
                invokeLambda(target as DefaultTimeBar, "new")
            }
            5 -> {
                (target as StyledPlayerControlView).hide()
            }
            6 -> {
                // 沉浸式全屏
                (target as GalsaTiaOverlayManager).overlayView?.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
            }
            7 -> {
                // 发送事件 1028 后释放监听器
                val taskQueue = (target as TaskQueue)
                // The event goes out at the queue's current time before release(), while the
                // listeners are still attached.
                taskQueue.sendEvent(taskQueue.currentEventTime(), 1028, TaskAction(18))
                taskQueue.listeners.release()
            }
            8 -> {
                // 通知监听器清空视频输出，再释放 SurfaceTexture 和 Surface
                val view = (target as SphericalGLSurfaceView)
                val surface = view.h
                // Listeners are only told to drop their video surface when one exists; after a
                // previous run h is null and this step is skipped.
                if (surface != null) {
                    for (listener in view.a as CopyOnWriteArrayList<SurfaceListener>) {
                        listener.player.setVideoSurface(null)
                    }
                }
                view.g?.release()
                surface?.release()
                // Nulling both fields makes a repeated run a no-op: the safe-call releases do
                // nothing and the null check above skips the listeners.
                view.g = null
                view.h = null
            }
            9 -> {
                // 只释放一次
                val delayedRelease = (target as DelayedRelease)
                if (!delayedRelease.released) {
                    delayedRelease.listener?.release(delayedRelease.payload)
                    // Removing the entry from its owner's pending list and then setting the flag
                    // means a second run does nothing. A null listener still leads to removal and
                    // marking.
                    delayedRelease.owner.pendingReleases.remove(delayedRelease)
                    delayedRelease.released = true
                }
            }
            10 -> {
                (target as com.google.android.exoplayer2.drm.a_2).d(null)
            }
            11 -> {
                (target as ChargeActivity).run {
                    // Each run reloads the pulse animation and replaces the previous one. If
                    // lightningImageView is null it is loaded but never started.
                    blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse_animation)
                    lightningImageView?.startAnimation(blinkAnimation)
                }
            }
            12 -> {
                (target as ChargingFloatActivity).run {
                    // Same steps as the ChargeActivity branch, applied to the floating charging
                    // activity.
                    blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse_animation)
                    lightningImageView?.startAnimation(blinkAnimation)
                }
            }
            13 -> {
                 (target as SentenceActivity).quoteView?.apply {
                     val horizontalPadding = androidx.constraintlayout.core.dsl.a_2.a(15, 1).toInt(); val screenWidth = target.resources.displayMetrics.widthPixels
                     // Both sides' padding is subtracted: with screenWidth 1080 and
                     // horizontalPadding 40, maxWidth becomes 1000. Nothing happens if quoteView
                     // is null.
                     maxWidth = screenWidth - (horizontalPadding * 2)
                }
            }
            14 -> {
                SkinDetector.runHideFloatActivity(target as SkinDetector)
            }
            15 -> {
                val firstAnimator = ValueAnimator.ofInt(0, (target as FingertipActivity).run {
                    // The panel is measured at its current exact width with unspecified height to
                    // get its full content height. It is then collapsed to 0, so the animator
                    // grows it from 0 to that height; a measured 480 animates 0 to 480.
                    binding.settingsPanel.measure(View.MeasureSpec.makeMeasureSpec(binding.settingsPanel.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    val h = binding.settingsPanel.measuredHeight
                    val params = binding.settingsPanel.layoutParams
                    // Collapsing before the animators start stops the panel from showing at full
                    // height on the first frame.
                    params.height = 0
                    binding.settingsPanel.layoutParams = params
                    h
                })
                firstAnimator.duration = 300 // 动画时长保持 300ms
                firstAnimator.addUpdateListener(FingertipAnimatorListener(target, 1))
                firstAnimator.addListener(FingertipAnimatorEndListener(1, target))

                // The fade starts 50 ms in and ends at 250 ms, before the 300 ms height animation
                // finishes.
                val alphaAnimator = ObjectAnimator.ofFloat(target.binding.settingsPanel, "alpha", 0f, 1f).apply {
                    duration = 200
                    startDelay = 50
                }

                firstAnimator.start()
                alphaAnimator.start()
            }
            16 -> {
                (target as TaggedHolder).buildTrackGroups()
            }
            17 -> {
                val handlerThread = (target as HandlerThread)
                // quit() stops the looper without running messages still queued on that thread.
                handlerThread.quit()
            }
            18 -> {
                (target as WallpaperInputActivity).run {
                    // Nothing happens when editText is null. showSoftInput's boolean result is
                    // only logged, and any exception is logged instead of escaping run().
                    editText?.let {
                        try {
                            val inputMethodManager =
                                getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            val result = inputMethodManager.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
                            WallpaperLog.debug("WallpaperInputActivity", "键盘弹起结果: $result")
                        } catch (e: Exception) {
                            androidx.constraintlayout.core.dsl.a_2.t("弹起键盘失败: ", e.message, WallpaperLog, "WallpaperInputActivity")
                        }
                    }
                }
            }
            else -> (target as Function0<*>).invoke()
        }
    }
}
