/*
 * Kind 0 reloads the activity's WebView; any other kind finishes the activity.
 */
package app.webview

import android.view.View
import com.calnevia.wallpaper.webview.WebViewActivity

class WebViewClickListener(val activity: WebViewActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> { activity.webView.reload() }
            else -> { activity.finish() }
        }
    }
}
