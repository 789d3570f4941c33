// Stand-in for an obfuscated library name: called members only (RTSP DESCRIBE response).
package t9

class RtspRequestEvent(val status: Int, val headers: Any?, val sessionDescription: Any?)
