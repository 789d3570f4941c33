// Stand-in for an obfuscated library name: called members only (an RTSP response; also read as an indexed period event).
package b4

class RtspResponse(val code: Int = 0, val headers: Any? = null, val data: Any? = null) {
    var index: Int = code
    var periodId: Any? = null
}
