package com.calnevia.wallpaper.draranix

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.draranix.workweek.DraraNixDetailActivity
import com.calnevia.wallpaper.main.MainActivity
import com.calnevia.wallpaper.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DraraNixTest {

    @Test
    fun packTabOpensThePackDetailAndSetStopsAtTheVipCheck() {
        TestServer.use()
        SPUtil.putBoolean("privacyDialog", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.mainVP2).currentItem = 2
        TestServer.waitFor(1000) { false }
        val tab = main.supportFragmentManager.fragments.filterIsInstance<DraraNixFragment>().single()
        val sections = tab.binding!!.mainRecyclerView
        // eight packs and the footer
        assertEquals(9, sections.adapter!!.itemCount)
        val first = sections.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(main.getString(R.string.wallpaper_pkg_work_week_title), first.findViewById<TextView>(R.id.titleTV).text)
        val groups = first.findViewById<RecyclerView>(R.id.recyclerView)
        // the rows bound again keep one spacing between their groups
        sections.adapter!!.notifyDataSetChanged()
        TestServer.waitFor(300) { false }
        assertEquals(setOf(1), (0 until sections.childCount).mapNotNull { sections.getChildAt(it).findViewById<RecyclerView>(R.id.recyclerView)?.itemDecorationCount }.toSet())
        groups.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val started = shadowOf(main).nextStartedActivity
        assertEquals(DraraNixDetailActivity::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(DraraNixDetailActivity::class.java, started).setup().get()
        assertEquals(main.getString(R.string.wallpaper_pkg_work_week_title), detail.binding.packageNameTV.text)
        assertEquals(7, detail.binding.detailFeedRV.adapter!!.itemCount)

        // not a VIP: the guide dialog, and no live-wallpaper chooser
        detail.binding.detailWallpaperBtnTV.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("当前功能需要VIP权限，开通后即可使用", dialog.findViewById<TextView>(R.id.vip_dialog_desc).text)
        assertNull(shadowOf(detail).nextStartedActivity)
    }
}
