package com.calnevia.wallpaper.animation

import android.graphics.Color
import android.widget.TextView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.animation.view.AnimatedWallpaperView.AnimationType
import com.calnevia.wallpaper.model.AnimationWallpaperData
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.service.AnimationLiveWallpaperService
import com.calnevia.wallpaper.service.startEngine
import com.calnevia.wallpaper.utils.MessengerUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnimationTest {
    private val photo = "http://127.0.0.1:8765/media/anim.png?c=ff0000"

    @Test
    fun pickedEffectIsHandedToTheServiceWhichDrawsIt() {
        // the tool box tile hands the picked photo on
        MessengerUtil.put("messenger_anim_data", WallpaperItemModel(type = "interact", subType = "donghua", imageBigUrl = photo))
        val screen = Robolectric.buildActivity(AnimationActivity::class.java).setup().get()
        assertEquals(6, screen.typeViews.size)
        assertEquals("原图", screen.binding.animationTypeName.text)   // the selected default's name
        screen.typeViews[5].performClick()
        assertEquals("波浪", screen.binding.animationTypeName.text)
        screen.binding.wallpaperBtnTV.performClick()
        // not a VIP: the guide dialog stops the set, the choice is handed on
        assertEquals("当前功能需要VIP权限，开通后即可使用", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.vip_dialog_desc).text)
        assertNull(shadowOf(screen).nextStartedActivity)
        val data = MessengerUtil.get("wallpaper_messenger_data") as AnimationWallpaperData
        assertEquals(AnimationType.WAVE, data.getAnimationTypeConfig()!!.type)

        // the host starts the service: the photo with cyan waves across the middle
        val (_, holder) = startEngine(AnimationLiveWallpaperService::class.java, 100, 200)
        val bmp = holder.bitmap
        assertTrue(TestServer.waitFor { bmp.getPixel(50, 20) == Color.RED })
        assertTrue(TestServer.waitFor { (60..140).any { y -> bmp.getPixel(50, y).let { it != Color.RED && Color.blue(it) > 0 } } })
        // the original effect draws the photo alone
        MessengerUtil.put("wallpaper_messenger_data", data.copy(animationTypeConfig = screen.animationTypes[0]))
        val plain = startEngine(AnimationLiveWallpaperService::class.java, 100, 200).second.bitmap
        assertTrue(TestServer.waitFor { plain.getPixel(50, 20) == Color.RED })
        TestServer.waitFor(500) { false }
        assertTrue((60..140).all { y -> plain.getPixel(50, y) == Color.RED })

        // a restart has no hand-off: the saved photo comes back, and is still saved after that engine ends
        MessengerUtil.remove("wallpaper_messenger_data")
        val (restored, again) = startEngine(AnimationLiveWallpaperService::class.java, 100, 200)
        assertTrue(TestServer.waitFor { again.bitmap.getPixel(50, 20) == Color.RED })
        restored.onDestroy()
        val third = startEngine(AnimationLiveWallpaperService::class.java, 100, 200).second.bitmap
        assertTrue(TestServer.waitFor { third.getPixel(50, 20) == Color.RED })
    }
}
