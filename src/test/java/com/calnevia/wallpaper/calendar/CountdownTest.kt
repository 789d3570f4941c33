package com.calnevia.wallpaper.calendar

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.CountdownModel
import com.calnevia.wallpaper.model.CountdownWallpaperData
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.service.CountdownService
import com.calnevia.wallpaper.service.startEngine
import com.calnevia.wallpaper.utils.GsonUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
class CountdownTest {
    private val photo = "http://127.0.0.1:8765/media/cd.png?c=203040"

    @Test
    fun addedCountdownIsDrawnLargeFirstWithTheHolidaysBelow() {
        MessengerUtil.put("messenger_countdown_data", WallpaperItemModel(type = "interact", subType = "countdown", imageBigUrl = photo))
        val screen = Robolectric.buildActivity(CountdownActivity::class.java).setup().get()
        val cd = screen.countdownBinding
        assertTrue(cd.festivalContainer.childCount > 0)   // the holidays to come
        // add: a name and today's date from the picker
        cd.addCustomBtn.performClick()
        val add = ShadowDialog.getLatestDialog()
        add.findViewById<View>(R.id.confirmBtn).performClick()      // no name: stays open
        assertTrue(add.isShowing)
        add.findViewById<EditText>(R.id.countdownNameET).setText("考试")
        add.findViewById<View>(R.id.selectedDateTV).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        add.findViewById<View>(R.id.confirmBtn).performClick()
        assertEquals("考试倒计时", cd.countdownNameTV.text.toString())
        assertEquals("今天", cd.countdownTV.text.toString())
        // not a VIP: "set" stops at the guide dialog
        screen.binding.setAsWallpaperTV.performClick()
        assertEquals("当前功能需要VIP权限，开通后即可使用", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.vip_dialog_desc).text)

        // the host starts the service with the screen's list: the countdown large, the holidays below
        val json = GsonUtil.gson.toJson(screen.viewModel.countdowns.value)
        MessengerUtil.put("wallpaper_messenger_data", CountdownWallpaperData(_backgroundImageUrl = photo, countdownItemsJson = json))
        val texts = startEngine(CountdownService::class.java, 360, 640).second.texts
        assertEquals(listOf("考试倒计时", "今天"), texts.take(2).map { it.first })
        assertTrue(texts[1].second > texts[0].second)
        assertTrue(texts.size > 2 && texts.drop(2).all { it.second < texts[0].second })

        // refresh keeps the own countdown, clear drops it
        cd.recentFestivalsLayout.performClick()
        assertEquals("考试倒计时", cd.countdownNameTV.text.toString())
        cd.clearAllTV.performClick()
        assertNotEquals("考试倒计时", cd.countdownNameTV.text.toString())
    }

    @Test
    fun serviceWithoutDataDrawsItsDefaults() {
        MessengerUtil.remove("wallpaper_messenger_data")
        val texts = startEngine(CountdownService::class.java, 360, 640).second.texts.map { it.first }
        assertTrue(texts.toString(), texts.first() in listOf("暂无倒计时", "元旦倒计时", "春节倒计时", "国庆节倒计时"))
    }

    @Test
    fun handedOverListWhoseOnlyCountdownHasPassedShowsTheHolidays() {
        val past = CountdownModel("exam", "考试", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L, true, true)
        MessengerUtil.put("wallpaper_messenger_data", CountdownWallpaperData(_backgroundImageUrl = photo, countdownItemsJson = GsonUtil.gson.toJson(listOf(past))))
        val texts = startEngine(CountdownService::class.java, 360, 640).second.texts.map { it.first }
        assertTrue(texts.toString(), texts.first() in listOf("元旦倒计时", "春节倒计时", "国庆节倒计时"))
    }
}
