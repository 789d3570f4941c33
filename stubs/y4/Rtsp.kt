// Stand-in for obfuscated library names: called members only (ExoPlayer's package-private RTSP client classes).
package y4

import android.net.Uri
import app.rtsp.dispatch.HeaderBuilder
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableListMultimap
import java.io.IOException
import java.util.regex.Pattern

class RtspUdpUnsupportedTransportException(message: String) : IOException(message)

class RtspHeaders(val namesAndValues: ImmutableListMultimap<String, String>) {
    constructor(builder: HeaderBuilder) : this(builder.build().namesAndValues)

    fun value(name: String): String? = namesAndValues.get(canonicalName(name)).lastOrNull()
    fun asMultimap() = namesAndValues

    companion object {
        fun canonicalName(name: String): String = name.lowercase().split('-').joinToString("-") { it.replaceFirstChar(Char::uppercase) }
    }
}

class PendingRequest(val method: Int, val headers: RtspHeaders)
class AuthenticationInfo(val scheme: Int)

interface SessionListener {
    fun onSessionError(message: String, cause: Throwable?)
}

class MessageSender(var data: Any?) {
    var code = 0
    fun sendInitialRequest(uri: Uri?, sessionId: String?) {}
    fun retryLastRequest() {}
}

interface MessageChannel {
    fun send(message: List<Any?>)
}

class RtspClient(val listener: SessionListener, val userAgent: String?, var uri: Uri?, val messageChannel: MessageChannel) {
    var state = -1
    var userInfo: Any? = null
    var sessionId: String? = null
    var authRetried = false
    var authenticationInfo = AuthenticationInfo(0)
    val messageSender = MessageSender(this)
    val pendingRequests = HashMap<Int, PendingRequest>()

    companion object {
        fun getPendingRequests(client: RtspClient) = client.pendingRequests
        fun getSessionUri(client: RtspClient) = client.uri
        fun getMessageSender(client: RtspClient) = client.messageSender
        fun notifyError(client: RtspClient, e: Throwable) = client.listener.onSessionError(e.message ?: "", e)
    }
}

object RtspUtil {
    const val LINE_SEPARATOR = "\r\n"
    val STATUS_LINE_PATTERN: Pattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)")
    val REQUEST_LINE_PATTERN: Pattern = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0")
    private val METHODS = listOf("", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN")

    fun toMethodString(method: Int) = METHODS.getOrElse(method) { throw IllegalStateException() }
    fun parseMethod(name: String) = METHODS.indexOf(name).also { require(it > 0) }
    fun parsePublicHeader(value: String?): ImmutableList<Int> =
        if (value == null) ImmutableList.of() else ImmutableList.copyOf(value.split(",").map { parseMethod(it.trim()) })
    fun parseSessionHeader(value: String) = value.substringBefore(';')
    fun stripUserInfo(uri: Uri): Uri = if (uri.userInfo == null) uri else uri.buildUpon().encodedAuthority(uri.host + (if (uri.port > 0) ":" + uri.port else "")).build()
    fun parseUserInfo(uri: Uri): String? = uri.userInfo
    fun parseAuthenticationHeader(value: String) = AuthenticationInfo(if (value.startsWith("Digest")) 2 else 1)
}

object RtspParser {
    fun parse(sdp: String): Any = sdp
}

class RtspRange(val value: String) {
    companion object {
        val DEFAULT = RtspRange("npt=0-")
        fun parse(value: String) = RtspRange(value)
    }
}

object RtspTrackParser {
    fun parse(uri: Uri?, value: String): ImmutableList<String> = ImmutableList.copyOf(value.split(","))
}

fun interface SendFailureHandler { fun onSendingFailed(message: ByteArray?, e: Exception) }
class StreamSession(val handler: SendFailureHandler?) { var closed = false }
class StreamWriter(val output: java.io.OutputStream, val session: StreamSession)
