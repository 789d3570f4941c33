package com.calnevia.wallpaper.talralio

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.camera.core.impl.utils.a_2
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.model.RollDanmuModel
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.view.RollMarqueeView

/**
 * 全屏播放一条弹幕；横屏弹幕以横屏显示，点击屏幕退出。
 */
class RollDanmuPreviewActivity : BaseActivity() {
    var marqueeView: RollMarqueeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = MessengerUtil["roll_danmu_preview_model"] as? RollDanmuModel
        if (model == null) {
            finish()
            return
        }
        requestedOrientation = if (model.isHorizontal) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.roll_danmu_preview_activity)
        marqueeView = findViewById(R.id.marqueeView)
        findViewById<View>(R.id.marqueeContainer).apply {
            setBackgroundColor(model.bgColor)
            setOnClickListener { finish() }
        }
        a_2(24, this, model).run()
    }
}
