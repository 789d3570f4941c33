package com.calnevia.wallpaper.clockin

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DailySentenceSettingsDialog
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.DailySentenceModel
import com.calnevia.wallpaper.model.DailySentenceWallpaperData
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.service.SentenceService
import com.calnevia.wallpaper.service.field
import com.calnevia.wallpaper.service.runFrames
import com.calnevia.wallpaper.service.startEngine
import com.calnevia.wallpaper.utils.MessengerUtil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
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
class SentenceTest {
    private val photo = "http://127.0.0.1:8765/media/quote.png?c=101010"

    @Test
    fun pickedQuoteIsDrawnByTheServiceInTheChosenStyle() {
        MessengerUtil.put("messenger_daily_sentence_data", WallpaperItemModel(type = "static", imageBigUrl = photo))
        val ctl = Robolectric.buildActivity(SentenceActivity::class.java).setup()
        val screen = ctl.get()
        assertTrue(screen.quoteView!!.text.isNotEmpty())
        // the settings button: quote type 疗愈型, green, 32sp, in sequence
        screen.binding.actionButton.performClick()
        val settings = Robolectric.buildActivity(SentenceSettingActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        settings.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        runFrames(200) { false }
        settings.findViewById<View>(R.id.settingsButton).performClick()
        val style = ShadowDialog.getLatestDialog() as DailySentenceSettingsDialog
        style.binding.g.performClick()
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<EditText>(R.id.hexColorET).setText("#00FF00")
        picker.findViewById<View>(R.id.confirmTV).performClick()
        style.binding.h.progress = 20
        style.binding.f.isChecked = true
        style.binding.b.performClick()
        // a quote of that type picked from the list
        val list = settings.getCurrentFragment()!!
        val quote = list.quoteAdapter.quotes[2]
        assertEquals(DailySentenceModel.QuoteType.HEALING, list.quoteType)
        val rv = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        runFrames(1000) { rv.findViewHolderForAdapterPosition(2) != null }
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(settings.isFinishing)
        ctl.pause().resume()
        assertEquals(quote, screen.quoteView!!.text.toString())
        assertEquals(Color.GREEN, screen.quoteView!!.currentTextColor)
        // not a VIP: "set" stops at the guide dialog
        screen.binding.setAsWallpaperTV.performClick()
        assertEquals("当前功能需要VIP权限，开通后即可使用", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.vip_dialog_desc).text)

        // the host starts the service: the picked quote, green, 32sp
        MessengerUtil.put("wallpaper_messenger_data", DailySentenceWallpaperData(_backgroundImageUrl = photo))
        val (engine, holder) = startEngine(SentenceService::class.java, 360, 640)
        val drawn = field<TextView>(engine, "quoteTextView")
        assertEquals(quote, drawn.text.toString())
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32f, drawn.resources.displayMetrics), drawn.textSize, 0.5f)
        val bmp = holder.bitmap
        assertTrue(runFrames { (0 until 640 step 2).any { y -> (0 until 360 step 2).any { x -> bmp.getPixel(x, y) == Color.GREEN } } })
    }
}
