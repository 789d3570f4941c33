package com.calnevia.wallpaper.fingertip

import android.graphics.Color
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.FingertipWallpaperData
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.service.FingertipWallpaperService
import com.calnevia.wallpaper.service.runFrames
import com.calnevia.wallpaper.service.startEngine
import com.calnevia.wallpaper.utils.MessengerUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FingertipTest {
    private val photo = "http://127.0.0.1:8765/media/finger.png?c=000040"

    @Test
    fun chosenEffectIsDrawnWhereTheUserTouches() {
        MessengerUtil.put("fingertip_wallpaper_data", WallpaperItemModel(type = "interact", subType = "zhijian", imageBigUrl = photo))
        val ctl = Robolectric.buildActivity(FingertipActivity::class.java).create()
        val screen = ctl.get()
        val b = screen.binding
        // the preview's frame loop reposts itself at once, which a paused test looper never finishes
        (b.fingerRippleView.parent as ViewGroup).removeView(b.fingerRippleView)
        ctl.start().postCreate(null).resume().visible()
        // pick 闪电 among the six effects; the highlight follows
        assertEquals(6, b.effectRecyclerView.adapter!!.itemCount)
        runFrames(1000) { b.effectRecyclerView.findViewHolderForAdapterPosition(3) != null }
        val item = b.effectRecyclerView.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("闪电", item.findViewById<TextView>(R.id.effectName).text)
        item.performClick()
        runFrames(100) { false }
        assertEquals(FingertipEffectType.LIGHTNING, screen.effectType)
        assertTrue(b.effectRecyclerView.findViewHolderForAdapterPosition(3)!!.itemView.isSelected)
        b.effectSizeSeekBar.progress = 50
        b.effectOpacitySeekBar.progress = 100
        b.effectDurationSeekBar.progress = 100
        assertEquals("效果大小: 150px", b.effectSizeLabel.text)
        assertEquals("持续时间: 2500ms", b.effectDurationLabel.text)
        // not a VIP: "set" stops at the guide dialog
        b.setWallpaperButton.performClick()
        assertEquals("当前功能需要VIP权限，开通后即可使用", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.vip_dialog_desc).text)

        // the host starts the service with the choices; a touch lights gold bolts there only
        MessengerUtil.put("wallpaper_messenger_data", FingertipWallpaperData(screen.effectType, 150f, 1f, 2500L, null, photo))
        val (engine, holder) = startEngine(FingertipWallpaperService::class.java, 300, 400)
        val bmp = holder.bitmap
        fun goldNear(x: Int, y: Int) = (-60..60 step 3).any { dx -> (-60..60 step 3).any { dy -> Color.red(bmp.getPixel(x + dx, y + dy)) > 0xC0 } }
        assertTrue(!goldNear(80, 100) && !goldNear(220, 300))
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 80f, 100f, 0))
        assertTrue(runFrames { goldNear(80, 100) })
        assertTrue(!goldNear(220, 300))
    }
}
