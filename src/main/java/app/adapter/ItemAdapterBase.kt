/*
 * Adapts multitype's ItemViewDelegate to an Any-typed base whose subclasses implement
 * createViewHolder and bindViewHolder. The library's create and bind callbacks are final and
 * forward straight to those methods, while the attach and detach callbacks forward to overridable
 * no-op hooks. The companion object holds standalone helpers for WebView settings, byte-pattern
 * matching, reading integers from a stream, color formatting and timestamp scaling, and none of
 * them touch adapter state. The register extension lets these Any-typed delegates be registered
 * for a concrete item class.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Locale
import app.ui.player.TaggedHolder
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.exoplayer2.util.Util
import rb.b_2
import vb.q0_2

// multitype 的 ItemViewDelegate，成员换了名字
abstract class ItemAdapterBase : ItemViewDelegate<Any, RecyclerView.ViewHolder>() {
    abstract fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any)
    open fun onViewAttached(holder: RecyclerView.ViewHolder) {}
    open fun onViewDetached(holder: RecyclerView.ViewHolder) {}
    open fun onItemKey(key: String) {}

    /**
     * Because these are final, every create and bind the library issues lands in the subclass's
     * createViewHolder or bindViewHolder.
     */
    final override fun onCreateViewHolder(context: Context, parent: ViewGroup) = createViewHolder(context, parent)
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) = bindViewHolder(holder, item)
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = onViewAttached(holder)
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) = onViewDetached(holder)

    companion object {
        // A null WebView is ignored. Three named JavaScript interfaces are removed, then password
        // saving and file access are turned off; if any of those setters throws, the exception is
        // logged and the rest of that block is skipped, and JavaScript is enabled afterwards
        // either way.
        fun secureWebView(webView: WebView?) {
            if (webView == null) return
            webView.removeJavascriptInterface("searchBoxJavaBridge_")
            webView.removeJavascriptInterface("accessibility")
            webView.removeJavascriptInterface("accessibilityTraversal")
            val settings: WebSettings? = webView.settings
            if (settings != null) {
                try {
                    settings.savePassword = false
                    settings.allowFileAccess = false
                    settings.allowFileAccessFromFileURLs = false
                    settings.allowUniversalAccessFromFileURLs = false
                } catch (e: Exception) {
                    TaggedHolder.logErrorWithThrowable("WebViewUtils", "Exception", e)
                }
                settings.javaScriptEnabled = true
            }
        }

        fun getAsciiBytes(text: String): ByteArray {
            try {
                val charset = Charset.forName("ASCII")
                return text.toByteArray(charset)
            } catch (e: UnsupportedEncodingException) {
                throw RuntimeException("ASCII not found!", e)
            }
        }

        // Returns the request itself when request.a().c() is true; otherwise it returns the
        // request wrapped in q0_2.
        fun wrapIfNeeded(request: b_2): b_2 {
            return if (request.a().c()) request else q0_2(request)
        }

        // The length check runs before any indexing, so a pattern that would run past the end
        // returns false instead of throwing; an empty pattern matches at any start up to
        // data.size.
        fun matchesAt(start: Int, data: ByteArray, pattern: ByteArray): Boolean {
            if (start + pattern.size > data.size) {
                return false
            }
            for (index in pattern.indices) {
                if (data[start + index] != pattern[index]) {
                    return false
                }
            }
            return true
        }

        // Packs size bytes into an Int, and a stream that ends early throws IOException. For bytes
        // 0x01, 0x02 with size 2, little-endian gives 0x0201 (513), and big-endian shifts each
        // earlier byte up to give 0x0102 (258).
        fun readInt(stream: InputStream, size: Int, littleEndian: Boolean): Int {
            var value = 0
            for (index in 0 until size) {
                val byte = stream.read()
                if (byte == -1) {
                    throw IOException("no more bytes")
                }
                if (littleEndian) {
                    value = value or ((byte and 0xff) shl (8 * index))
                } else {
                    value = value shl 8
                    value = value or (byte and 0xff)
                }
            }
            return value
        }

        fun startsWith(bytes: ByteArray, prefix: ByteArray): Boolean {
            return matchesAt(0, bytes, prefix)
        }

        // Locale.US keeps the decimal separator a dot. Alpha is divided by 255 and printed with
        // three decimals, so 0x80FF0000 gives rgba(255,0,0,0.502).
        fun colorToRgba(color: Int): String {
            return String.format(
                Locale.US,
                "rgba(%d,%d,%d,%.3f)",
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                Color.alpha(color) / 255.0
            )
        }

        // Adds to offsetMillis the difference nanos minus systemNanos, multiplied by 1,000,000 and
        // divided by offsetHint through scaleLargeTimestamp. For example, a difference of
        // 3,000,000 with offsetHint 1,000,000,000 adds 3.
        fun roundTimeOffset(
            offsetMillis: Long,
            nanos: Long,
            systemNanos: Long,
            offsetHint: Int
        ): Long {
            val lagNanos = nanos - systemNanos
            val lagMillis = Util.scaleLargeTimestamp(lagNanos, 1000000L, offsetHint.toLong())
            return offsetMillis + lagMillis
        }
    }
}

// register(X::class.java, delegate) for these Any-typed delegates (import app.adapter.register)
@Suppress("UNCHECKED_CAST")
fun MultiTypeAdapter.register(clazz: Class<*>, delegate: ItemAdapterBase) = register(clazz as Class<Any>, delegate)
