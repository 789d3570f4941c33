/*
 * Shows one theme's detail screen. onCreate reads the WallpaperItemModel left in MessengerUtil
 * under a fixed key, fills a four-column icon grid and a horizontal image strip from its
 * themeModel, and sends back and apply clicks to ThemeDetailClickListener with codes 0 and 1.
 * onResume rechecks the shortcut permission and refreshes an apply dialog that is still open.
 * createShortcuts adds a launcher shortcut for each listed installed app. The shared key is
 * removed in onDestroy unless the activity is only being recreated for a configuration change.
 */
package com.calnevia.wallpaper.theme

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.model.ShortcutIconModel
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.permission.PermissionInfo
import com.calnevia.wallpaper.utils.ImageUtil
import com.calnevia.wallpaper.utils.ItemSpacing
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.PackageUtil
import com.calnevia.wallpaper.utils.PermissionUtil
import com.calnevia.wallpaper.utils.ShortcutUtil
import app.media.PermissionsDialog as ThemeApplyDialog
import listener.ThemeDetailClickListener

class ThemeDetailActivity : BaseActivity() {

    lateinit var themeIconsRV: RecyclerView
    lateinit var themeImagesRV: RecyclerView
    lateinit var backThemeIV: ImageView
    lateinit var titleTV: TextView
    lateinit var themeApplyBtnTV: TextView
    var wallpaperItemModel: WallpaperItemModel? = null
    lateinit var themeIconAdapter: ThemeIconAdapter
    lateinit var imageAdapter: ThemeImageAdapter
    /**
     * Set in onResume from the permission check, so it picks up any change the user made while
     * away from this screen.
     */
    var permissionGranted = false
    /**
     * Held so that onResume can refresh the permission list of a dialog that is still showing when
     * the user returns.
     */
    var applyDialog: ThemeApplyDialog?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.theme_detail_activity)
        themeIconsRV = findViewById(R.id.themeIconsRV)
        themeImagesRV = findViewById(R.id.imageRV)
        backThemeIV = findViewById(R.id.backThemeIV)
        titleTV = findViewById(R.id.titleTV)
        themeApplyBtnTV = findViewById(R.id.themeApplyBtnTV)
        themeIconsRV.layoutManager = GridLayoutManager(this, 4)
        val spacing = resources.getDimensionPixelSize(R.dimen.dimen_10)
        val decoration = GridSpacingItemDecoration(spacing)
        themeIconsRV.addItemDecoration(decoration)
        themeIconAdapter = ThemeIconAdapter()
        themeIconsRV.adapter = themeIconAdapter
        themeImagesRV.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        imageAdapter = ThemeImageAdapter()
        themeImagesRV.adapter = imageAdapter
        imageAdapter.imageSpacing = ItemSpacing(3)
        // If the entry is missing or has another type, the model is null, and the safe calls below
        // leave both lists empty and the title blank.
        wallpaperItemModel = MessengerUtil.get("wallpaper_theme_detail_activity_data")as? WallpaperItemModel
        wallpaperItemModel?.themeModel?.images?.let {
            imageAdapter.images.clear()
            imageAdapter.images.addAll(it)
            imageAdapter.notifyDataSetChanged()
        }
        wallpaperItemModel?.themeModel?.appIconModels?.let {
            themeIconAdapter.icons.clear()
            themeIconAdapter.icons.addAll(it)
            themeIconAdapter.notifyDataSetChanged()
        }
        backThemeIV.setOnClickListener(ThemeDetailClickListener(this, 0))
        titleTV.text =  (wallpaperItemModel?.themeModel?.title ?: "")
        themeApplyBtnTV.setOnClickListener(ThemeDetailClickListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipping the removal on rotation lets the recreated activity read the same entry again
        // in onCreate.
        if (!isChangingConfigurations) MessengerUtil.remove("wallpaper_theme_detail_activity_data")
    }

    /**
     * Builds a new list on each call, with one entry for the launcher's INSTALL_SHORTCUT
     * permission.
     */
    fun buildPermissionInfos(): ArrayList<PermissionInfo> {
        val infos: Array<PermissionInfo> = arrayOf(
            PermissionInfo(
                getString(R.string.permission_app_icon_shortcut),
                getString(R.string.permission_app_icon_desc),
                "com.android.launcher.permission.INSTALL_SHORTCUT",
                0
            )
        )
        return arrayListOf(*infos)
    }

    override fun onResume() {
        super.onResume()
        permissionGranted = PermissionUtil.checkPermissions(this, buildPermissionInfos())
        applyDialog?.let {
            if (it.isShowing){
                // Reassigns the dialog adapter's items from its permissionsData and redraws them,
                // but only while the dialog is visible.
                val items = it.permissionsData.permissionList
                it.adapter.items = items
                it.adapter.notifyDataSetChanged()
            }
        }
    }

    fun createShortcuts() {
        wallpaperItemModel?.themeModel?.appIconModels?.forEach {
            // Entries without a package name or a label are ignored, since the shortcut model
            // takes both.
            if (!it.pkgName.isNullOrEmpty()&& !it.name.isNullOrEmpty()){
                // Skips an app that is not installed
                if (!PackageUtil.isPackageInstalled(this, it.pkgName)) {
                    // Only this entry is skipped, so later installed apps still get a shortcut.
                    return@forEach
                }
                // Failures are caught per app, so one bad icon load or shortcut request does not
                // stop the loop.
                try {
                    ShortcutUtil.createShortcutForOreo(this, ShortcutIconModel(ImageUtil.loadBitmapWithFresco(it.icon ?: ""),it.name,it.pkgName))
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }
}
