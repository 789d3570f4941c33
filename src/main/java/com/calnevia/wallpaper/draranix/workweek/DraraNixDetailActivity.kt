package com.calnevia.wallpaper.draranix.workweek

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.draranix.DraraNixClickListener
import app.ui.list.ActionRunnable
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.databinding.ExamCountDownDetailActivityBinding
import com.calnevia.wallpaper.model.DraraNixIntentData
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.MessengerUtil
import app.adapter.register
import com.drakeet.multitype.MultiTypeAdapter
import wallpaper.pack.DraraNixConfigs
import wallpaper.ui.adapter.PackageDetailAdapter

/**
 * 壁纸包详情：展示包内全部壁纸，点击设置启动该壁纸包的动态壁纸
 */
class DraraNixDetailActivity : BaseActivity() {

    lateinit var binding: ExamCountDownDetailActivityBinding
    // 由 ActionDispatcher(5) 通过 MessengerUtil 传入
    var intentData: DraraNixIntentData? = null
    var wallpaperList: List<WallpaperItemModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusSystemUI()
        binding = ExamCountDownDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intentData = MessengerUtil.get("wallpaper_package_messenger_data") as? DraraNixIntentData
        wallpaperList = intentData?.wallpaperList
        val config = DraraNixConfigs.configs.find { it.packageType === intentData?.draraNixType }
        config?.let { binding.packageNameTV.setText(it.titleResId) }

        val adapter = MultiTypeAdapter()
        adapter.register(WallpaperItemModel::class.java, PackageDetailAdapter())
        adapter.items = wallpaperList ?: emptyList()
        binding.detailFeedRV.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.detailFeedRV.adapter = adapter

        binding.detailBackIV.setOnClickListener(DraraNixClickListener(this, DraraNixClickListener.ACTION_BACK))
        binding.detailWallpaperBtnTV.setOnClickListener(DraraNixClickListener(this, 1))
        // 提示几秒后隐藏
        binding.hintView.postDelayed(ActionRunnable(1, this), 3000)
    }
}
