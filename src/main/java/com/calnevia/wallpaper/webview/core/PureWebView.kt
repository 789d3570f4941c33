package com.calnevia.wallpaper.webview.core

import android.content.Context
import android.webkit.WebView
import app.adapter.ItemAdapterBase

/** 去掉危险接口、关闭文件访问的 WebView */
class PureWebView(context: Context) : WebView(context) {
    init {
        ItemAdapterBase.secureWebView(this)
        settings.domStorageEnabled = true
    }
}
