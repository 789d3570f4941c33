package app.common

import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import app.reporting.ReportClient
import datasource.StreamSpec
import parsing.ByteReader
import java.util.Collections
import java.util.Locale

/**
 * 用来扩展方法
 */

//region MediaUtils
fun SpannableStringBuilder.createWebResourceResponse(span: Any, start: Int, end: Int) {
    val oldSpans = this.getSpans(start, end, span::class.java)
    for (oldSpan in oldSpans) {
        if (this.getSpanStart(oldSpan) == start &&
            this.getSpanEnd(oldSpan) == end &&
            this.getSpanFlags(oldSpan) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
            this.removeSpan(oldSpan)
        }
    }
    this.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Parses a quoted value from an attribute.
 * param value The attribute to parse in the format "I="123456789"" where 123456789 is the value to parse.
 * return The value after '=' with double quotes removed, or null if there is none.
 */
fun String.parseQuotedValue(): String? {
    val attributes = this.split("=".toRegex()).dropLastWhile { it.isEmpty() }
    var value: String? = null
    if (attributes.size > 1) {
        value = attributes[1]
        if (value.contains("\"")) {
            value = value.replace("\"", "")
        }
    }
    return value
}

fun combineHash(existingHash: Int, value: Any?): Int {
    return 31 * existingHash + (value?.hashCode() ?: 0)
}


fun Int.createRtpDataSpec(): StreamSpec = StreamSpec(
    Uri.parse(String.format(Locale.US, "rtp://0.0.0.0:%d", this)),
    1, null, Collections.emptyMap<String, String>(), 0L, -1L, null, 0
)

fun Any?.singletonList2(): MutableList<Any?> {
    return Collections.singletonList(this)
}

val String.requiresBody: Boolean
    get() = this != "GET" && this != "HEAD"

/**
 * @return holder of the offsets and sizes
 */
fun readIndex(scratch: ByteReader): ReportClient {
    scratch.skipBytes(1)
    val length: Int = scratch.readInt()
    val endOffset: Long = scratch.position.toLong() + length
    val entryCount = length / 18
    var offsets = LongArray(entryCount)
    var sizes = LongArray(entryCount)
    var index = 0
    while (index < entryCount) {
        val position = scratch.readLong()
        if (position == -1L) {
            offsets = offsets.copyOf(index)
            sizes = sizes.copyOf(index)
            break
        }
        offsets[index] = position
        sizes[index] = scratch.readLong()
        scratch.skipBytes(2) // Skipped.
        index++
    }
    scratch.skipBytes((endOffset - scratch.position).toInt())
    return ReportClient(12, offsets, sizes)
}
