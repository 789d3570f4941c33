// Stand-in for an obfuscated QQ SDK name: called members only (a web dialog: i = its web view, n = the url to load).
package p9

import android.webkit.WebView

class m_2(@JvmField var i: WebView?, @JvmField var n: String)
