package com.calnevia.wallpaper.base

import android.os.Bundle

// 沉浸式状态栏的 Activity 基类
open class ImmersiveBaseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusSystemUI()
    }
}
