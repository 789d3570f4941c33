// Stand-in for an obfuscated library name: OkHttp's Util (e = closeQuietly).
package yb

object c {
    fun e(socket: java.net.Socket?) { try { socket?.close() } catch (_: Exception) {} }
}
