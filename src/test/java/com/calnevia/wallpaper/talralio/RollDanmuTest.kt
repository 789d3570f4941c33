package com.calnevia.wallpaper.talralio

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.dialog.BottomBannerDialog
import com.calnevia.wallpaper.treasurebox.TreasureBoxTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RollDanmuTest {

    @Test
    fun savedDanmuIsListedAndPlaysFullScreen() {
        val edit = Robolectric.buildActivity(RollDanmuActivity::class.java, TreasureBoxTest.open("滚动弹幕")).setup().get()
        // empty text is not saved
        edit.findViewById<View>(R.id.saveTV).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(edit.getString(R.string.roll_danmu_input_hint), ShadowToast.getTextOfLatestToast())
        assertTrue(RollDanmuStore.load().isEmpty())

        edit.findViewById<EditText>(R.id.inputDanmuET).setText("生日快乐")
        edit.findViewById<View>(R.id.saveTV).performClick()
        val banner = ShadowDialog.getLatestDialog() as BottomBannerDialog
        banner.findViewById<View>(R.id.tv_banner_right).performClick()
        val list = Robolectric.buildActivity(RollDanmuListActivity::class.java, shadowOf(edit).nextStartedActivity).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rollDanmuListRV)
        assertEquals(1, rv.childCount)
        assertEquals("生日快乐", rv.getChildAt(0).findViewById<TextView>(R.id.danmuTitleTV).text.toString())

        rv.getChildAt(0).performClick()
        val preview = Robolectric.buildActivity(RollDanmuPreviewActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertTrue(!preview.isFinishing)
        preview.findViewById<View>(R.id.marqueeContainer).performClick()
        assertTrue(preview.isFinishing)

        list.findViewById<View>(R.id.clearAllTV).performClick()
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.rollEmptyLL).visibility)
        assertTrue(RollDanmuStore.load().isEmpty())
    }
}
