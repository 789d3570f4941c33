/*
 * Runs one of several unrelated deferred tasks, chosen by the integer kind, with target and
 * payload as untyped inputs that run() casts back to the types that branch needs. Kind 0 shows a
 * share-failure toast, 1 hands a Uri to a pending request, 2 runs a wrapped Runnable at lowered
 * thread priority, and 3 handles one received RTSP message for a client. Kind 4 fetches a detail
 * record for the main screen, and any other kind binds the back camera for the measuring screen.
 * Both constructors only store the three values, so a kind paired with the wrong types fails with
 * a ClassCastException inside run().
 */
package app.rtsp.dispatch

import android.net.Uri
import android.os.Process
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.MutableLiveData
import b4.RtspResponse
import b5.SessionSetup
import app.callback.FunctionDelegateObserver
import app.callback.ProfileCallback
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource.RtspPlaybackException
import y4.RtspUdpUnsupportedTransportException
import com.google.common.collect.ImmutableList
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.main.MainActivity
import com.calnevia.wallpaper.measure.ARMeasureActivity
import com.calnevia.wallpaper.utils.ToastUtil
import app.detail.engage.ShareHolder
import p5.MathUtils
import com.google.common.base.Preconditions
import s5.Joiner
import t5.MessageBuilder
import t9.RtspRequestEvent
import app.ui.player.TaggedHolder
import x4.UriRequest
import y4.PendingRequest
import y4.RtspClient
import y4.RtspHeaders
import y4.RtspParser
import y4.RtspRange
import y4.RtspTrackParser
import y4.RtspUtil
import main.handlers.MainLiveDataObserver
import app.auth.PayContext

/**
 * All three fields are read-only after construction, so each call to run() repeats the same task
 * with the same inputs.
 */
class TaskRunnable : Runnable {
    /**
     * Selects the branch in run(): values 0 to 4 have their own branch, and every other value
     * falls to the camera branch.
     */
    @JvmField
    val kind: Int
    /**
     * The main object the task acts on; its type depends on kind, and only the kind 0 branch
     * allows it to be null.
     */
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?

    constructor(holder: ShareHolder?, code: Int, errorMessage: String?) {
        // Fixes kind to 0 so run() takes the share-failure branch, with the holder as target and
        // the message as payload.
        this.kind = 0
        this.target = holder
        this.payload = errorMessage
    }

    override fun run() {
        when (kind) {
            0 -> {
                // A null holder skips the toast, because the text is looked up through the
                // holder's view context.
                var h = target as ShareHolder?
                if (h != null) {
                    ToastUtil.showShort(h.view.context.getString(R.string.share_failed))
                }
            }

            1 -> {
                // The kind 1 branch needs a UriRequest as target and a Uri as payload; the
                // request's pending flag is already false when handleUri runs.
                val request = target as UriRequest
                val uri = payload as Uri
                request.isPending = false
                request.handleUri(uri)
            }

            2 -> {
                val runnable = payload as Runnable
                // Runs the task with background thread priority
                try {
                    // A failure to change the priority is swallowed, so the wrapped task still
                    // runs on this thread at its current priority.
                    Process.setThreadPriority(10)
                } catch (e2: Throwable) {
                }
                runnable.run()
            }

            3 -> {
                val context = target as PayContext
                // The payload holds one message split into lines: a start line, header lines, one
                // empty separator line, then any body lines.
                val lines = payload as ImmutableList<String>
                val client = context.client as RtspClient

                // The start line sets the direction: a status line is a reply to one of this
                // client's own requests, and anything else is parsed as a request from the server.
                if (RtspUtil.STATUS_LINE_PATTERN.matcher(lines[0]).matches()) {
                    // A response to a request sent earlier
                    val statusMatcher = RtspUtil.STATUS_LINE_PATTERN.matcher(lines[0])
                    Preconditions.checkArgument(statusMatcher.matches())
                    val statusCode = Integer.parseInt(statusMatcher.group(1))
                    val emptyLineIndex = lines.indexOf("")
                    Preconditions.checkArgument(emptyLineIndex > 0)
                    val headerLines = lines.subList(1, emptyLineIndex)
                    val headerBuilder = HeaderBuilder(15)
                    headerBuilder.addAll(headerLines)
                    val headers = RtspHeaders(headerBuilder)
                    val body = Joiner(RtspUtil.LINE_SEPARATOR, 0).join(lines.subList(emptyLineIndex + 1, lines.size))
                    val response = RtspResponse(statusCode, headers, body)
                    val responseHeaders = response.headers as RtspHeaders
                    // CSeq links the reply to the request sent with the same number; a missing
                    // header fails checkNotNull and a non-numeric one fails parseInt, both outside
                    // the try.
                    val cSeqValue = responseHeaders.value("CSeq")
                    Preconditions.checkNotNull(cSeqValue)
                    val cSeq = Integer.parseInt(cSeqValue)
                    val request = RtspClient.getPendingRequests(client).get(cSeq) as PendingRequest?
                    if (request != null) {
                        RtspClient.getPendingRequests(client).remove(cSeq)
                        val status = response.code
                        val method = request.method
                        try {
                            // The branch is picked by the reply's status code and then by the
                            // method code of the original request, never by anything else in the
                            // reply.
                            when (status) {
                                200 -> when (method) {
                                    // These methods need no follow-up on success, so run() ends
                                    // here.
                                    1, 3, 7, 8, 9, 11, 12 -> return
                                    2 -> {
                                        // The reply body is parsed as a session description and
                                        // passed on together with the reply headers.
                                        context.onDescribeResponse(
                                            RtspRequestEvent(
                                                22, responseHeaders,
                                                RtspParser.parse(response.data as String)
                                            )
                                        )
                                    }

                                    4 -> {
                                        context.onOptionsResponse(
                                            TaggedHolder(RtspUtil.parsePublicHeader(responseHeaders.value("Public")))
                                        )
                                    }

                                    5 -> context.onPauseResponse()
                                    6 -> {
                                        val rangeValue = responseHeaders.value("Range")
                                        // A missing Range header falls back to RtspRange.DEFAULT.
                                        val range = if (rangeValue == null) RtspRange.DEFAULT else RtspRange.parse(rangeValue)
                                        // A malformed track timing header does not fail playback:
                                        // the play response then carries an empty list.
                                        val trackTimings = try {
                                            val trackTimingValue = responseHeaders.value("")
                                            if (trackTimingValue == null) {
                                                ImmutableList.of()
                                            } else {
                                                RtspTrackParser.parse(RtspClient.getSessionUri(client), trackTimingValue)
                                            }
                                        } catch (e: ParserException) {
                                            ImmutableList.of()
                                        }
                                        context.onPlayResponse(PayContext(range, trackTimings))
                                    }

                                    10 -> {
                                        val session = responseHeaders.value("Session")
                                        val transport = responseHeaders.value("Transport")
                                        // Both headers are required in a setup reply; the
                                        // ParserException is caught below and reported to the
                                        // client as a playback error.
                                        if (session == null || transport == null) {
                                            throw ParserException("Missing mandatory session or transport header")
                                        }

                                        val sessionHeader = RtspUtil.parseSessionHeader(session)
                                        context.onSetupResponse(SessionSetup(sessionHeader))
                                    }

                                    else -> throw IllegalStateException()
                                }

                                461 -> {
                                    // The message is the method name, a space and the status, for
                                    // example the setup method name followed by " 461". A setup
                                    // (method 10) whose own Transport header lacked "TCP" is
                                    // reported with the UDP-specific exception, and every other
                                    // case gets the generic playback exception.
                                    val message = RtspUtil.toMethodString(method) + " " + status
                                    val transport = request.headers.value("Transport")
                                    Preconditions.checkNotNull(transport)
                                    RtspClient.notifyError(
                                        client,
                                        if (method == 10 && !transport!!.contains("TCP")) RtspUdpUnsupportedTransportException(
                                            message
                                        ) else RtspPlaybackException(message)
                                    )
                                }

                                301, 302 -> {
                                    // The state is reset to 0 unless it is -1, and the initial
                                    // request is then resent to the new location with the same
                                    // session id.
                                    if (client.state != -1) {
                                        client.state = 0
                                    }
                                    val location = responseHeaders.value("Location")
                                    if (location == null) {
                                        client.listener.onSessionError(
                                            "Redirection without new location.",
                                            null as Throwable?
                                        )
                                        return
                                    }

                                    val parse = Uri.parse(location)
                                    // User info is split off the redirect Uri, so the stored
                                    // address and the credentials are kept apart.
                                    client.uri = RtspUtil.stripUserInfo(parse)
                                    client.userInfo = RtspUtil.parseUserInfo(parse)
                                    RtspClient.getMessageSender(client).sendInitialRequest(RtspClient.getSessionUri(client), client.sessionId)
                                }

                                401 -> {
                                    // Authentication is retried only when credentials exist and no
                                    // retry has happened yet; otherwise the 401 is reported as an
                                    // error.
                                    if (client.userInfo == null || client.authRetried) {
                                        val message = RtspUtil.toMethodString(method) + " " + status
                                        RtspClient.notifyError(client, RtspPlaybackException(message))
                                        return
                                    }

                                    val authHeaders = responseHeaders.namesAndValues.get(RtspHeaders.canonicalName("WWW-Authenticate"))
                                    if (authHeaders.isEmpty()) {
                                        throw ParserException("Missing WWW-Authenticate header in a 401 response.")
                                    }

                                    // Each WWW-Authenticate value is parsed in order, and the last
                                    // one parsed wins unless a scheme 2 value stops the loop. With
                                    // values A (scheme 1), B (scheme 2), C the client keeps B.
                                    for (i in 0 until authHeaders.size) {
                                        client.authenticationInfo = RtspUtil.parseAuthenticationHeader(authHeaders[i] as String)
                                        if (client.authenticationInfo.scheme == 2) {
                                            break
                                        }
                                    }

                                    RtspClient.getMessageSender(client).retryLastRequest()
                                    // Once this flag is set, any further 401 takes the error path
                                    // above instead of retrying again.
                                    client.authRetried = true
                                }

                                else -> {
                                    val message = RtspUtil.toMethodString(method) + " " + status
                                    RtspClient.notifyError(client, RtspPlaybackException(message))
                                }
                            }
                        } catch (e_2: ParserException) {
                            // Parser and argument failures raised while handling a matched reply
                            // are passed to the client as playback errors rather than thrown from
                            // run().
                            RtspClient.notifyError(client, RtspPlaybackException(e_2))
                        } catch (e10: IllegalArgumentException) {
                            RtspClient.notifyError(client, RtspPlaybackException(e10))
                        }
                    }
                } else {
                    // A request sent by the server, answered with status 405
                    val requestMatcher = RtspUtil.REQUEST_LINE_PATTERN.matcher(lines[0])
                    Preconditions.checkArgument(requestMatcher.matches())
                    val methodName = requestMatcher.group(1)
                    RtspUtil.parseMethod(methodName)

                    val requestUri = requestMatcher.group(2)
                    Uri.parse(requestUri)

                    val emptyLineIndex = lines.indexOf("")
                    Preconditions.checkArgument(emptyLineIndex > 0)
                    var subList = lines.subList(1, emptyLineIndex)
                    var builder = HeaderBuilder(15)
                    builder.addAll(subList)
                    val requestHeaders = builder.build()
                    Joiner(RtspUtil.LINE_SEPARATOR, 0).join(lines.subList(emptyLineIndex + 1, lines.size))

                    val cSeqValue = requestHeaders.value("CSeq")
                    // parseInt throws NumberFormatException when CSeq is missing or non-numeric,
                    // and nothing here catches it.
                    var seq2Num = Integer.parseInt(cSeqValue)

                    val sender = client.messageSender
                    val senderClient = sender.data as RtspClient
                    // The reply is always status 405 with the server's CSeq echoed back, alongside
                    // the sender client's user agent and session id.
                    val response = RtspResponse(
                        405, HeaderBuilder(senderClient.userAgent, senderClient.sessionId, seq2Num).build(), ""
                    )

                    val responseHeaders = response.headers as RtspHeaders
                    Preconditions.checkArgument(responseHeaders.value("CSeq") != null)
                    val messageBuilder = MessageBuilder()
                    var b2 = response.code
                    var str2 = ""
                    // Only this fixed set of status codes can be written out, and any other code
                    // throws IllegalArgumentException; 405 is in the set, so this reply always
                    // passes.
                    when (b2) {
                        200 -> str2 = ""
                        454, 455, 456, 457 -> str2 = ""
                        461 -> str2 = ""
                        500 -> str2 = ""
                        505 -> str2 = ""
                        301, 302, 400, 401, 404, 405 -> str2 = ""
                        else -> throw IllegalArgumentException()
                    }
                    messageBuilder.add(MathUtils.format("", "", b2, str2))

                    // Each header name is written once for each of its values, so a name with two
                    // values gives two header lines. The empty line and the body follow.
                    val multimap = responseHeaders.asMultimap()
                    var listIterator = multimap.keySet().iterator()
                    while (listIterator.hasNext()) {
                        var value = listIterator.next() as String
                        val values = multimap.get(value)
                        for (i in 0 until values.size) {
                            messageBuilder.add(MathUtils.format("", value, values[i]))
                        }
                    }

                    messageBuilder.add("")
                    messageBuilder.add(response.data as String)

                    val message = messageBuilder.build()
                    senderClient.messageChannel.send(message)

                    // The counter becomes at least CSeq + 1: a counter of 4 with a server CSeq of
                    // 7 gives 8, while a counter of 9 stays 9.
                    sender.code = kotlin.math.max(sender.code, seq2Num + 1)
                }
            }

            4 -> {
                val activity = target as MainActivity
                val detailId = payload as String
                // This check keeps a request and an observer from being started for an activity
                // that is already finishing or destroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // Makes sure the view model is created
                    activity.detailFeedViewModel
                    // The callback is given this LiveData, and the observer registered below
                    // reacts to what it receives.
                    val data = MutableLiveData<Any?>()
                    (RetrofitClient.retrofit.create(WallpaperPureService::class.java) as WallpaperPureService).fetchDetail(
                        detailId
                    ).let { it as retrofit2.Call<Any?> }.enqueue(ProfileCallback(data, 1) as retrofit2.Callback<Any?>)
                    val observer = MainLiveDataObserver(activity, detailId)
                    // Observing with the activity as lifecycle owner ties the observer to the
                    // activity's lifecycle, so it is removed when the activity is destroyed.
                    data.observe(activity, FunctionDelegateObserver(12, observer))
                }
            }

            else -> {
                val future = target as com.google.common.util.concurrent.ListenableFuture<*>
                val activity = payload as ARMeasureActivity

                // get() blocks until the provider future completes, and any exception from it is
                // not caught here.
                val processCameraProvider = future.get() as ProcessCameraProvider

                val preview = Preview.Builder().build()
                val binding = activity.binding
                preview.setSurfaceProvider(binding.previewView.surfaceProvider)

                // The capture use case is kept on the activity and bound in the same call as the
                // preview.
                activity.imageCapture = ImageCapture.Builder().build()

                val selector = CameraSelector.DEFAULT_BACK_CAMERA

                try {
                    // Earlier use cases are unbound first, so running this task again rebinds
                    // cleanly instead of adding to the old bindings. Any failure in this block
                    // shows a short toast instead of escaping run().
                    processCameraProvider.unbindAll()
                    var bindToLifecycle = processCameraProvider.bindToLifecycle(
                        activity,
                        selector, preview, activity.imageCapture
                    )
                    bindToLifecycle.cameraInfo
                    val measureCalculator = activity.measureCalculator
                    // The scale factor is set only when binding succeeded, because a failure jumps
                    // straight to the toast.
                    measureCalculator.scaleFactor = 1000.0f
                } catch (e_2: Exception) {
                    Toast.makeText(activity, "相机启动失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Stores the three values as given; nothing checks that kind matches the types of target and
     * payload.
     */
    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

}
