package com.calnevia.wallpaper.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.login.Ui
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.SPUtil
import com.drakeet.multitype.MultiTypeAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// What the tab tests share: MainActivity after consent, and what the user sees and touches
fun startMain(intent: Intent? = null) = SPUtil.putBoolean("privacyDialog", true).let {
    Robolectric.buildActivity(MainActivity::class.java, intent).also { Ui.opened.add(it) }.setup()   // closed by Ui.closeAll
}

fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Waits for [done] while OkHttp answers and the clock moves on. */
fun until(ms: Long = 10000, done: () -> Boolean) = TestServer.waitFor(ms) { idleFor(20); done() }

/** Shown views with [id] on the screen (ViewPager2 keeps its other pages beside it). */
fun onScreen(a: Activity, id: Int): List<View> = ArrayList<View>().also { out ->
    fun walk(v: View) {
        val x = IntArray(2).also { v.getLocationOnScreen(it) }[0]
        if (v.id == id && v.isShown && x >= 0 && x < v.rootView.width / 2) out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(a.window.decorView)
}

fun grid(a: Activity) = onScreen(a, R.id.wallpaperRV).firstOrNull() as RecyclerView?
fun items(a: Activity): List<Any> = (grid(a)?.adapter as MultiTypeAdapter?)?.items ?: emptyList()
fun cards(a: Activity) = items(a).filterIsInstance<WallpaperItemModel>()
fun waitRows(a: Activity, n: Int) = until { items(a).size == n }

/** Flings the grid at its end, which asks for the next page. */
fun loadMore(a: Activity) = grid(a)!!.run {
    stopScroll(); scrollToPosition(adapter!!.itemCount - 1); idleFor(200); fling(0, 5000); stopScroll()
}

private fun touch(a: Activity, v: View, vararg moves: Pair<Int, Float>) {
    val loc = IntArray(2).also { v.getLocationInWindow(it) }
    val t = SystemClock.uptimeMillis()
    moves.forEachIndexed { k, (action, dy) ->
        a.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20L, action, loc[0] + v.width / 2f, loc[1] + v.height / 4f + dy, 0))
    }
}

fun tap(a: Activity, v: View) = touch(a, v, MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_UP to 0f).also { idleFor(300) }

fun pullDown(a: Activity, v: View) {
    touch(a, v, MotionEvent.ACTION_DOWN to 0f, *Array(8) { MotionEvent.ACTION_MOVE to (it + 1) * 50f }, MotionEvent.ACTION_UP to 400f)
    // the host draws no frames: end the spinner's view animation, whose end starts the refresh
    val srl = generateSequence(v.parent) { it.parent }.first { it is SwipeRefreshLayout } as SwipeRefreshLayout
    val spinner = (0 until srl.childCount).map { srl.getChildAt(it) }.single { it.animation != null }
    View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
}
