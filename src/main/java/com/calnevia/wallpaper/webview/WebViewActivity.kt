package com.calnevia.wallpaper.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import app.webview.WebViewClickListener
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.call.ActionDispatcher2
import com.calnevia.wallpaper.webview.core.PureWebView

/**
 * 网页页面：标题、返回，加载失败时点击错误页重新加载
 */
class WebViewActivity : BaseActivity() {

    val webView: PureWebView by lazy { ActionDispatcher2(7, this).invoke() as PureWebView }
    private var errorLL: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wallpaper_activity_webview)
        findViewById<TextView>(R.id.webviewTitleTV).text = intent.getStringExtra(KEY_TITLE)
        findViewById<View>(R.id.webviewBackIV).setOnClickListener(WebViewClickListener(this, 1))
        errorLL = findViewById<View>(R.id.searchWebViewErrorLL).apply {
            setOnClickListener(WebViewClickListener(this@WebViewActivity, 0))
        }
        findViewById<FrameLayout>(R.id.searchWebViewContainer).addView(
            webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
                errorLL?.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame != false) errorLL?.visibility = View.VISIBLE
            }
        }
        webView.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val KEY_URL = "webview_url"
        const val KEY_TITLE = "webview_title"

        fun startActivity(context: Context, link: String, title: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(KEY_URL, link)
            intent.putExtra(KEY_TITLE, title)
            context.startActivity(intent)
        }
    }
}
