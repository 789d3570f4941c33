package com.calnevia.wallpaper.ai

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.ai.detail.AIDetailActivity
import com.calnevia.wallpaper.ai.tab.AIWallpaperFragment
import com.calnevia.wallpaper.aigc.AigcActivity
import com.calnevia.wallpaper.login.Ui
import com.calnevia.wallpaper.model.TreasureModel
import com.calnevia.wallpaper.model.TreasureType
import com.calnevia.wallpaper.treasurebox.TreasureListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AiTest {
    @Before
    fun setUp() = TestServer.use()

    @After
    fun tearDown() = Ui.closeAll()

    /** The tool box's tile of [type] (the first commit lists no such tile: the test hands the adapter one). */
    private fun toolTile(type: TreasureType): Activity {
        val box = Ui.tab(3).requireView().findViewById<RecyclerView>(R.id.innovateRV)
        (box.adapter as TreasureListAdapter).submitData(listOf(TreasureModel("tile", R.drawable.treasure_local, type)))
        Ui.row(box, 0).performClick()
        return Ui.open()
    }

    private fun ai(a: Activity) = (a as AigcActivity).supportFragmentManager.fragments
        .let { f -> f.filterIsInstance<AIWallpaperFragment>() + f.flatMap { it.childFragmentManager.fragments }.filterIsInstance<AIWallpaperFragment>() }.first()

    @Test
    fun generatingNeedsLoginAPromptAndPoints() {
        val fragment = ai(toolTile(TreasureType.AIGC))
        fragment.binding!!.aiGenerateBtnTV.performClick()
        assertEquals("com.calnevia.wallpaper.login.LoginActivity", Ui.next()!!.component!!.className)

        Ui.login(Ui.newPhone(), "pw-2")   // a new user: 3 points, a video costs 10
        fragment.onResume()
        assertTrue(TestServer.waitFor { fragment.aiInfo?.aiPoints == 3 })
        ShadowToast.reset()
        fragment.binding!!.aiGenerateBtnTV.performClick()
        Ui.idle(300)
        assertEquals("请输入描述文字", ShadowToast.getTextOfLatestToast())
        fragment.binding!!.dynamicWallpaperTV.performClick()
        fragment.binding!!.aiDesEditText.setText("星空")
        fragment.binding!!.aiGenerateBtnTV.performClick()
        assertTrue(Ui.next() == null)   // the VIP guide instead of a generation
    }
}
