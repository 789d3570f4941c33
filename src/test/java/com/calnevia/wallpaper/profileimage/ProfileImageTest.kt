package com.calnevia.wallpaper.profileimage

import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.login.Ui
import com.calnevia.wallpaper.model.ProfileImageModel
import com.calnevia.wallpaper.model.TreasureType
import com.calnevia.wallpaper.profileimage.detail.ProfileImageDetailActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // in LEGACY a drawee's drawable stays invisible, so Fresco never loads it
class ProfileImageTest {
    @Before
    fun setUp() = TestServer.use()

    @After
    fun tearDown() = Ui.closeAll()

    @Test
    fun avatarTileShowsServerCategoriesAndImagesAndOpensOne() {
        val gallery = Ui.toolTile(TreasureType.PROFILE_IMAGE) as ProfileImageActivity
        val tabs = gallery.findViewById<TabLayout>(R.id.profileImageTL)
        assertTrue(TestServer.waitFor { tabs.tabCount == 4 })
        assertEquals(listOf("推荐", "可爱", "风景", "动漫"), (0 until 4).map { tabs.getTabAt(it)!!.text.toString() })
        val page = { gallery.supportFragmentManager.fragments.filterIsInstance<ProfileImageFragment>().firstOrNull() }
        assertTrue(TestServer.waitFor { page()?.items?.size == 12 })
        assertEquals("recommend-1", (page()!!.items[0] as ProfileImageModel).id)
        Ui.row(page()!!.requireView().findViewById<RecyclerView>(R.id.profileImageRV), 0).findViewById<SimpleDraweeView>(R.id.profileImageView).performClick()
        val detail = Ui.open<ProfileImageDetailActivity>().findViewById<SimpleDraweeView>(R.id.profileImageView)
        assertTrue(TestServer.waitFor { detail.hierarchy.hasImage() })   // the tapped avatar, loaded from its URL
    }
}
