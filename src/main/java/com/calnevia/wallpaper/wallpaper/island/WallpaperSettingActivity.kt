package com.calnevia.wallpaper.wallpaper.island

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil

/**
 * 快乐小岛壁纸设置页：预览小岛，点击按钮设为动态壁纸
 */
class WallpaperSettingActivity : BaseActivity() {
    private lateinit var islandView: HappyIslandView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        islandView = HappyIslandView(this)
        root.addView(islandView, FrameLayout.LayoutParams(-1, -1))
        val applyButton = TextView(this).apply {
            text = "设为壁纸"
            gravity = Gravity.CENTER
            setTextColor(getColor(R.color.white))
            setBackgroundResource(R.drawable.wallpaper_detail_set_btn_bg)
            setOnClickListener {
                WallpaperDynamicUtil.startWallpaperService(this@WallpaperSettingActivity, IslandWallpaperService::class.java)
            }
        }
        val density = resources.displayMetrics.density
        root.addView(applyButton, FrameLayout.LayoutParams((200 * density).toInt(), (44 * density).toInt(), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply {
            bottomMargin = (40 * density).toInt()
        })
        setContentView(root)
    }

    override fun onResume() {
        super.onResume()
        islandView.startAnimations()
    }

    override fun onPause() {
        super.onPause()
        islandView.stopAnimations()
    }
}
