// Stand-in for an obfuscated library name: called members only (RTSP headers builder).
package app.rtsp.dispatch

import com.google.common.collect.ImmutableListMultimap
import y4.RtspHeaders

class HeaderBuilder(userAgent: String? = null, sessionId: String? = null, cSeq: Int = -1) {
    constructor(flags: Int) : this(null, null, -1)

    private val values = ImmutableListMultimap.builder<String, String>()

    init {
        if (userAgent != null) add("User-Agent", userAgent)
        if (cSeq >= 0) add("CSeq", cSeq.toString())
        if (sessionId != null) add("Session", sessionId)
    }

    fun add(name: String, value: String) = apply { values.put(RtspHeaders.canonicalName(name.trim()), value.trim()) }

    /** Each line is "Name: value". */
    fun addAll(lines: List<String>) = apply {
        for (line in lines) { val i = line.indexOf(':'); if (i > 0) add(line.substring(0, i), line.substring(i + 1)) }
    }

    fun build() = RtspHeaders(values.build())
}
