package weblink

import android.content.Context
import com.calnevia.wallpaper.webview.WebViewActivity

/** 在应用内网页打开链接 */
object WebPageLauncher {
    fun open(context: Context, url: String, title: String?) = WebViewActivity.startActivity(context, url, title)
}
