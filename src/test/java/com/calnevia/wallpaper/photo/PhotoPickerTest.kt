package com.calnevia.wallpaper.photo

import android.app.WallpaperManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.basedetail.BaseDetailActivity
import com.calnevia.wallpaper.model.PhotoInfo
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.photo.multi.AlbumMultipleImageActivity
import com.calnevia.wallpaper.photo.multi.SplitScreenActivity
import com.calnevia.wallpaper.slideshow.SlideshowActivity
import com.calnevia.wallpaper.treasurebox.TreasureBoxTest
import com.calnevia.wallpaper.utils.MessengerUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoPickerTest {

    private fun grid(rv: RecyclerView): List<View> {
        TestServer.waitFor(5000) { rv.visibility == View.VISIBLE && rv.childCount > 0 }
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    @Test
    fun pickedImageOpensTheScreenOfThePageSource() {
        FakeMediaStore.install(3)
        val a = Robolectric.buildActivity(PhotoActivity::class.java, TreasureBoxTest.open("本地壁纸")).setup().get()
        val cells = grid(a.findViewById(R.id.mediaRecyclerView))
        assertEquals(3, cells.size)
        cells[1].performClick()
        assertEquals(BaseDetailActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        val model = MessengerUtil.get("wallpaper_base_detail_activity_data") as WallpaperItemModel
        assertEquals(FakeMediaStore.files[1].absolutePath, model.imageBigUrl)
        assertTrue(a.isFinishing)
    }

    @Test
    fun emptyMediaStoreShowsTheEmptyText() {
        FakeMediaStore.install(0)
        val a = Robolectric.buildActivity(PhotoActivity::class.java, TreasureBoxTest.open("倒计时壁纸")).setup().get()
        val empty = a.findViewById<TextView>(R.id.emptyView)
        assertTrue(TestServer.waitFor(5000) { empty.visibility == View.VISIBLE })
        assertEquals(a.getString(R.string.no_media_found), empty.text.toString())
    }

    @Test
    fun splitScreenTakesExactlyTwoPhotosAndAppliesTheCapture() {
        FakeMediaStore.install(3)
        val album = Robolectric.buildActivity(AlbumMultipleImageActivity::class.java, TreasureBoxTest.open("分屏壁纸")).setup().get()
        val next = album.findViewById<TextView>(R.id.nextStepTV)
        val cells = grid(album.photoGridView)
        cells[0].performClick()
        assertFalse(next.isEnabled)
        cells[2].performClick()
        TestServer.waitFor(300) { false }
        assertTrue(next.isEnabled)
        // the maximum is reached: the third photo is masked and ignored
        album.photoGridView.getChildAt(1).performClick()
        assertEquals(2, album.selectedPhotos.size)
        next.performClick()
        assertEquals(SplitScreenActivity::class.java.name, shadowOf(album).nextStartedActivity.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val picked = MessengerUtil.get("album_selected_photos") as List<PhotoInfo>
        assertEquals(listOf(FakeMediaStore.files[0].absolutePath, FakeMediaStore.files[2].absolutePath), picked.map { it.path!!.removePrefix("file://") })

        val split = Robolectric.buildActivity(SplitScreenActivity::class.java).setup().get()
        val container = split.findViewById<LinearLayout>(R.id.splitContainer)
        split.findViewById<View>(R.id.verticalLayoutBtn).performClick()
        assertEquals(LinearLayout.VERTICAL, container.orientation)
        assertEquals(2, container.childCount)
        split.splitScreenWallpaperBtnTV.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.desktopTV).performClick()
        TestServer.waitFor(1000) { false }
        val wm = WallpaperManager.getInstance(RuntimeEnvironment.getApplication())
        assertNotNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun slideshowPickerHandsTheSelectionToTheSlideshow() {
        FakeMediaStore.install(4)
        val album = Robolectric.buildActivity(AlbumMultipleImageActivity::class.java, TreasureBoxTest.open("轮播壁纸")).setup().get()
        val cells = grid(album.photoGridView)
        cells.take(3).forEach { it.performClick() }
        album.findViewById<View>(R.id.nextStepTV).performClick()
        assertEquals(SlideshowActivity::class.java.name, shadowOf(album).nextStartedActivity.component!!.className)
        assertEquals(3, (MessengerUtil.get("album_selected_photos") as List<*>).size)
    }
}
