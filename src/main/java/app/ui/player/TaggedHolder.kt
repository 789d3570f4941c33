/*
 * Gathers many unrelated helpers behind one class: an int kind chosen at construction decides what
 * the untyped payload holds, and each method casts payload to the type it needs. Among them are a
 * logger that writes to a background tracer thread, an OkHttp client for GET, form POST and
 * multipart POST, and a JS bridge dispatcher over a name-to-object map. Others are a request-code
 * listener registry, ExoPlayer RTSP, DASH and HLS loader callbacks, a Retrofit callback that
 * completes a CompletableFuture or a Continuation, a bitmap set, a flat header list and an ID3 tag
 * peeker. The companion lazily creates three shared holders (logger, map, listener) and the static
 * log helpers. The logger must be built through getInstance, which runs initLogger before any log
 * call reads the tracer, and shutdownLogger clears it so the next getInstance builds a fresh one.
 */
package app.ui.player

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.webkit.WebView
import com.alipay.sdk.app.PayTask
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.source.SequenceableLoader
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashManifestStaleException
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource.RtspPlaybackException
import com.google.android.exoplayer2.upstream.Loader
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.common.collect.ImmutableList
import com.google.gson.JsonIOException
import com.tencent.open.c_2
import java.io.EOFException
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.BindException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.ConcurrentModificationException
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.KotlinNullPointerException
import kotlin.coroutines.Continuation
import o5.d0_2
import okhttp3.ConnectionSpec
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONException
import org.json.JSONObject
import app.factory.r0_2
import app.factory.u0_2
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Invocation
import t3.m_2
import t3.t_2
import w4.k_2
import w9.j_2
import xb.o_2
import y4.RtspUdpUnsupportedTransportException
import y4.q
import y4.r
import app.auth.AuthError
import app.auth.AuthListener

/**
 * A method only works on a holder whose kind placed the matching type in payload; on any other
 * holder its cast throws ClassCastException, or NullPointerException when payload is still null.
 */
open class TaggedHolder(@JvmField val kind: Int, @JvmField var payload: Any?) :
        e3.e<Bitmap>, z0.e, kc.g<Any?>, f2.c, o5.z_2<Loader.Loadable>, t9.a_2, o5.e0_2, u0_2<SequenceableLoader>, m_2, r0_2,
        z5.g<Any?> {

    /**
     * The Boolean is never read and payload starts null, so callers such as getInstance and
     * getMapInstance fill payload in afterwards.
     */
    constructor(kind: Int, marker: Boolean) : this(kind, null)

    /**
     * Kind 9 holders answer c, d and i by reading fields of this backend.
     */
    constructor(animatedDrawableBackend: t2.a_2) : this(9, animatedDrawableBackend)

    /**
     * Each kind gets the default its methods expect. Kind 16 gets a 10-byte ParsableByteArray,
     * exactly one ID3 header for peekId3Data, kind 4 an identity-based set for get and release,
     * kind 21 a list for the header methods, and kind 3 a HashMap for the JS bridge. Any unlisted
     * kind, 0 included, falls to a LinkedHashSet.
     */
    constructor(kind: Int) : this(kind, null) {
        payload = when (kind) {
            2 -> g1.a_2(1)
            3 -> HashMap<Any?, Any?>()
            4 -> Collections.newSetFromMap(IdentityHashMap<Bitmap, Boolean>())
            5 -> h.g()
            12 -> CopyOnWriteArrayList<Any?>()
            16 -> ParsableByteArray(10)
            21 -> ArrayList<Any?>(20)
            else -> LinkedHashSet<Any?>()
        }
    }

    /**
     * Kind 17 holds an OkHttpClient with a 15 s connect timeout and 30 s read and write timeouts
     * that allows both modern TLS and cleartext connections, with a bc.a_2 interceptor built from
     * value added.
     */
    constructor(value: String) : this(17, null) {
        val interceptor = bc.a_2(2, value)
        val builder = OkHttpClient.Builder()
        builder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
        val unit = TimeUnit.MILLISECONDS
        builder.connectTimeout(15000L, unit)
        builder.readTimeout(30000L, unit)
        builder.writeTimeout(30000L, unit)
        builder.addInterceptor(interceptor)
        payload = builder.build()
    }

    /**
     * Kind 23 keeps an immutable copy, so later changes to the caller's list do not reach this
     * holder.
     */
    constructor(list: List<Any>) : this(23, ImmutableList.copyOf(list))

    override fun e(t: t_2) {}

    /**
     * t and w both post a y4.o_2 built from the period onto period.b, t with 0 and w with 1, so
     * the work runs on that handler's thread rather than the caller's.
     */
    override fun t() {
        val period = payload as r
        period.b.post(y4.o_2(period, 0))
    }

    override fun w() {
        val period = payload as r
        period.b.post(y4.o_2(period, 1))
    }

    /**
     * Builds the v9.c tracer and stores it as payload. Its d config takes its int from v9.e.a, two
     * fresh v9.g objects go into h and i with j and k aliased to those same objects, and g is a
     * char buffer sized from that same int.
     */
    fun initLogger() {
        val publicKeyTransport = v9.e.a
        val dVar = v9.d_2()
        dVar.a = publicKeyTransport
        v9.c().apply {
            l = false
            d = dVar

            h = v9.g()
            i = v9.g()

            j = h
            k = i

            g = CharArray(dVar.a)
            // HandlerThread.getLooper blocks until the started thread has prepared its looper, so
            // the Handler built below is bound to the tracer thread, and the tracer itself is
            // passed as its callback. If the thread is no longer alive, n is left unset.
            val mTracerThread =
                    HandlerThread("OpenSDK.Client.File.Tracer", Process.THREAD_PRIORITY_BACKGROUND).apply { start() }
            m = mTracerThread
            if (mTracerThread.isAlive && mTracerThread.looper != null) {
                val looper: Looper = mTracerThread.looper
                n = Handler(looper, this)
            }
        }.also { payload = it }
    }

    /**
     * Every message goes to v9.f.d, and the level test below decides whether it also goes to the
     * tracer. Before that, the first call after getInstance writes one version line at level 32 to
     * both sinks, but only once w9.c.e returns a non-empty string; until then the flag stays set
     * and the next call tries again.
     */
    fun log(level: Int, tag: String, msg: String, e: Throwable?) {
        if (versionLogPending) {
            val osVersion: String? = w9.c.e()
            if (!TextUtils.isEmpty(osVersion)) {
                val version = "$osVersion SDK_VERSION:3.5.17.lite"
                // After shutdownLogger has nulled payload, this returns before the message itself
                // is logged, and the version line stays pending.
                val traceThis = payload as v9.c? ?: return
                v9.f.d.a(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", version, null)
                traceThis.a(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", version, null)
                versionLogPending = false
            }
        }
        v9.f.d.a(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, e)
        val configuredLevel = v9.e.a
        // only levels 4, 8, 16 and 32 also go to the file tracer
        if (level == level and 0x3c) {
            // A null tracer, after shutdown, makes this a silent return.
            val traceThis: v9.b_2 = payload as v9.c? ?: return
            traceThis.a(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, e)
        }
    }

    /**
     * Returns true when the URL was a jsbridge call and has been consumed, even if no object was
     * registered under the name, and false for null, other schemes or too few segments.
     */
    fun handleJsBridgeUrl(taggedView: WebView, url: String?): Boolean {
        logVerbose("openSDK_LOG.JsBridge", "-->canHandleUrl---url = $url")
        if (url == null) return false
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        if (!scheme.equals("jsbridge")) return false

        val urlTemp = "$url/#".split("/")
        val params = urlTemp.toMutableList()
        if (params.size < 6) return false

        val objName = params[2]
        val methodName = params[3]
        // subList is a view, so decoding in place below also rewrites params.
        val tempParams = params.subList(4, params.size - 1)
        val tempCall: com.tencent.open.b_2 = com.tencent.open.b_2(taggedView, 4L)

        logVerbose("openSDK_LOG.JsBridge", "getResult---objName = $objName methodName = $methodName")
        // A parameter whose decoding throws is kept in its raw, still-encoded form.
        for (i in tempParams.indices) {
            try {
                tempParams[i] = URLDecoder.decode(tempParams[i], "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }

        @Suppress("UNCHECKED_CAST")
        val mHashMap = payload as HashMap<String, c_2>
        val bridgeObject = mHashMap[objName]
        if (bridgeObject != null) {
            logDebug("openSDK_LOG.JsBridge", "call----")
            bridgeObject.call(methodName, tempParams, tempCall)
        } else {
            logDebug("openSDK_LOG.JsBridge", "not call----objName NOT FIND")
            // An unknown object name still counts as handled, and the callback object gets c()
            // instead of a method call.
            tempCall.c()
        }
        return true
    }

    /**
     * With no file entries this is a plain form POST through a. Otherwise it sends a
     * multipart/mixed POST with a random UUID boundary. Non-null params become form fields with no
     * filename, and non-empty byte arrays become parts whose filename is their key and whose type
     * is content/unknown. params must be non-null whenever files is non-empty, or the !! throws.
     */
    override fun g(url: String, params: HashMap<String?, String?>?, files: HashMap<String?, ByteArray?>): t9.e {
        if (files.size == 0) {
            return a(url, params)
        }
        logVerbose("OkHttpServiceImpl", "post data, has byte data")
        val uuid = UUID.randomUUID().toString()
        val mixedType: MediaType = MultipartBody.MIXED
        val parts = ArrayList<MultipartBody.Part>()
        val multiPartByteString = uuid.encodeUtf8()

        if (params!!.size > 0) {
            for (name in params.keys) {
                val value = params[name]
                if (value != null) {
                    parts.add(MultipartBody.Part.createFormData(name!!, null, value.toByteArray(StandardCharsets.UTF_8).toRequestBody(null)))
                }
            }
        }
        for (name in files.keys) {
            val bytes = files[name]
            if (bytes != null && bytes.size > 0) {
                parts.add(MultipartBody.Part.createFormData(name!!, name, bytes.toRequestBody("content/unknown".toMediaTypeOrNull())))
                logVerbose("OkHttpServiceImpl", "post byte data.")
            }
        }

        // Reached when every param value is null and every byte array is null or empty, so no part
        // was added.
        if (parts.isEmpty()) throw IllegalStateException("Multipart body must have at least one part.")
        val requestItem = MultipartBody.Builder(multiPartByteString.utf8()).setType(mixedType).apply { for (part in parts) addPart(part) }.build()
        val request: Request = Request.Builder().apply {
            url(url)
            method("POST", requestItem)
        }.build()
        val client = payload as OkHttpClient
        // execute() runs synchronously on the calling thread, and network failures surface as
        // IOException to the caller.
        val response: Response = client.newCall(request).execute()
        return t9.c(response, requestItem.contentLength().toInt())
    }

    override fun j(url: String, urlReqParams: String): t9.e {
        logVerbose("OkHttpServiceImpl", "get.")
        var to = url
        if (!TextUtils.isEmpty(urlReqParams)) {
            val indexOf = to.indexOf("?")
            if (indexOf == -1) {
                to = "$to?"
            } else if (indexOf != to.length - 1) {
                to = to.plus("&")
            }
            to += urlReqParams
        }
        val request: Request = Request.Builder().apply {
            url(to)
            method("GET", null)
        }.build()
        val client = payload as OkHttpClient
        val response: Response = client.newCall(request).execute()
        return t9.c(response, urlReqParams.length)
    }

    /**
     * Skips entries with null values. A null name paired with a non-null value throws. Each kept
     * name and value is passed through xb.s.a with the character set bs, and the two parallel
     * lists build the o_2 request body.
     */
    override fun a(url: String, params: HashMap<String?, String?>?): t9.e {
        logVerbose("OkHttpServiceImpl", "post data")
        val names = ArrayList<String>()
        val values = ArrayList<String>()
        if (params != null && params.size > 0) {
            for (name in params.keys) {
                val value = params[name]
                if (value != null) {
                    if (name == null) {
                        throw NullPointerException("name == null")
                    }
                    val bs = " \"':;<=>@[]^`{}|/\\?#&!\$(),~"
                    names.add(xb.s.a(name, 0, name.length, bs, false, false, true, true))
                    values.add(xb.s.a(value, 0, value.length, bs, false, false, true, true))
                }
            }
        }

        val formBody = o_2(names, values)
        val obj: Request = Request.Builder().apply {
            url(url)
            method("POST", formBody)
        }.build()
        val client = payload as OkHttpClient
        val response: Response = client.newCall(obj).execute()
        return t9.c(response, formBody.contentLength().toInt())
    }

    /**
     * Rebuilds the client only when both values are positive and at least one differs from the
     * current client. The write timeout is set to the read value. Example: (15000, 30000) on a
     * fresh kind 17 client matches the constructor values, so nothing changes.
     */
    override fun a(connectTimeoutMs: Long, readTimeoutMs: Long) {
        if (connectTimeoutMs > 0L && readTimeoutMs > 0L) {
            val client = payload as OkHttpClient
            if (client.connectTimeoutMillis.toLong() != connectTimeoutMs || client.readTimeoutMillis.toLong() != readTimeoutMs) {
                logInfo("OkHttpServiceImpl", "setTimeout changed.")
                val builder = (payload as OkHttpClient).newBuilder()
                val unit = TimeUnit.MILLISECONDS
                builder.connectTimeout(connectTimeoutMs, unit)
                builder.readTimeout(readTimeoutMs, unit)
                builder.writeTimeout(readTimeoutMs, unit)
                payload = builder.build()
            }
        }
    }

    override fun a() {
        (payload as PayTask).dismissLoading()
    }

    /**
     * Kind 24 holds a Class and creates an instance through Gson's UnsafeAllocator, without
     * running any constructor, and wraps any failure in a RuntimeException. Every other kind
     * treats payload as a String and throws it as a JsonIOException message.
     */
    override fun A(): Any? {
        when (kind) {
            24 -> {
                val type = payload as Class<*>
                try {
                    return com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                            "Unable to create instance of " + type +
                                    ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e
                    )
                }
            }
            else -> throw JsonIOException(payload as String)
        }
    }

    /**
     * Looks up the period's e entry at id, casts it to q and returns its c. The type argument is
     * not used.
     */
    override fun D(id: Int, type: Int): TrackOutput {
        val wrapper = (payload as r).e.get(id) as q
        return wrapper.c
    }

    /**
     * Calls source.B.b() first, then rethrows the DashManifestStaleException stored in source.D,
     * if any.
     */
    override fun b() {
        val source = payload as u4.g
        source.B.b()
        val error: DashManifestStaleException? = source.D
        if (error != null) {
            throw error
        }
    }

    override fun c(): Int {
        return (payload as t2.a_2).c.c()
    }

    override fun d(): Int {
        return (payload as t2.a_2).c.d()
    }

    override fun i(i: Int): Int {
        return (payload as t2.a_2).e[i]
    }

    /**
     * Creates a bitmap 1 pixel wide and ceil(size / 2) tall. At 2 bytes per RGB_565 pixel it holds
     * at least size bytes, for example size 5 gives height 3 and 6 bytes. Since the set is
     * identity based, release removes this exact instance.
     */
    override fun get(size: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(1, Math.ceil(size / 2.0).toInt(), Bitmap.Config.RGB_565)
        @Suppress("UNCHECKED_CAST")
        (payload as MutableSet<Bitmap>).add(bitmap)
        return bitmap
    }

    /**
     * The bitmap is recycled after it leaves the set, so the caller must not draw it again.
     */
    override fun release(value: Bitmap) {
        @Suppress("UNCHECKED_CAST")
        (payload as MutableSet<Bitmap>).remove(value)
        value.recycle()
    }

    /**
     * Passes the HLS period itself, not the source argument, on to its q_2.h.
     */
    override fun h(source: SequenceableLoader) {
        val hlsPeriod = payload as k_2
        hlsPeriod.q_2.h(hlsPeriod)
    }

    override fun z(loadable: Loader.Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {}

    private fun onLoadIgnored(loadable: Loader.Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {}

    /**
     * Kind 13 reads p5.a_2.j under the p5.a_2.i lock. If it is false, it logs a failure and calls
     * x(true) on the source; otherwise it calls the resolver's a(). Other kinds are RTSP: while
     * period.v() is non-zero, the wrapper owning this exact loadable gets a(), period.d.n is set
     * to 1 and the method returns. Otherwise r.y runs when the period's v flag is false.
     */
    override fun p(loadable: Loader.Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        when (this.kind) {
            13 -> {
                val resolver = payload as u4.d_2
                val initialized = synchronized(p5.a_2.i) { p5.a_2.j }
                if (!initialized) {
                    val error = IOException(ConcurrentModificationException())
                    val source = resolver.a
                    p5.a_2.u("DashMediaSource", "Failed to resolve time offset.", error)
                    source.x(true)
                } else {
                    resolver.a()
                }
            }
            else -> {
                val rtspLoadable = loadable as y4.f
                val period = payload as r
                if (period.v() != 0L) {
                    var i = 0
                    while (true) {
                        val wrappers = period.e
                        if (i >= wrappers.size) {
                            break
                        }
                        val wrapper = wrappers[i] as q
                        // === compares references, so only the wrapper that owns this loadable
                        // instance is touched, and the loop stops at the first match.
                        if (wrapper.a.b === rtspLoadable) {
                            wrapper.a()
                            break
                        }
                        i++
                    }
                    period.d.n = 1
                    return
                }

                if (!period.v) {
                    r.y(period)
                }
            }
        }
    }

    /**
     * Kind 13 logs the error, calls x(true) on the source and returns d0_2.e. For RTSP the error
     * is stored in k while s is false. Later, a BindException cause returns d0_2.d while the
     * counter u is 0, 1 or 2, and otherwise stores an RtspPlaybackException in l.
     */
    override fun l(loadable: Loader.Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): Loader.LoadErrorAction {
        when (this.kind) {
            13 -> {
                val source = (payload as u4.d_2).a
                p5.a_2.u("DashMediaSource", "Failed to resolve time offset.", error)
                source.x(true)
                return d0_2.e
            }
            else -> {
                val rtspLoadable = loadable as y4.f
                val period = payload as r
                if (!period.s) {
                    period.k = error
                } else if (error.cause is BindException) {
                    // Post-increment: the fourth BindException sees u = 3, falls through to
                    // d0_2.e, and stores no error in k or l.
                    if (period.u++ < 3) {
                        return d0_2.d
                    }
                } else {
                    period.l = RtspPlaybackException(rtspLoadable.b.b.toString(), error)
                }
                return d0_2.e
            }
        }
    }

    /**
     * Kind 7 fails the CompletableFuture; any other kind resumes the Continuation with the
     * failure.
     */
    override fun u(call: Call<Any?>, t: Throwable) {
        when (this.kind) {
            7 -> {
                @Suppress("UNCHECKED_CAST")
                (payload as CompletableFuture<Any?>).completeExceptionally(t)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (payload as Continuation<Any?>).resumeWith(Result.failure(t))
            }
        }
    }

    /**
     * Retrofit counts only 2xx codes as successful. Under kind 7 a successful response completes
     * the future with its body, even a null one, and any other status completes it with an
     * HttpException that wraps the response.
     */
    override fun f(call: Call<Any?>, m0_2: retrofit2.Response<Any?>) {
        when (kind) {
            7 -> {
                val successful = m0_2.isSuccessful
                @Suppress("UNCHECKED_CAST")
                val future: CompletableFuture<Any?> = payload as CompletableFuture<Any?>
                if (successful) {
                    future.complete(m0_2.body())
                } else {
                    future.completeExceptionally(HttpException(m0_2))
                }
            }
            else -> {
                val successful = m0_2.isSuccessful
                @Suppress("UNCHECKED_CAST")
                val continuation = payload as Continuation<Any?>
                if (successful) {
                    val state: Any? = m0_2.body()
                    // A successful response with a null body fails the continuation instead of
                    // resuming it with null. `!!` throws if the call carries no `Invocation` tag.
                    if (state == null) {
                        val invocation = call.request().tag(Invocation::class.java)!!
                        val nullValueError = KotlinNullPointerException(
                                "Response from " +
                                        invocation.service().name +
                                        "." +
                                        invocation.method().name +
                                        " was null but response body type was declared as non-null"
                        )
                        continuation.resumeWith(Result.failure(nullValueError))
                    } else {
                        continuation.resumeWith(Result.success(state))
                    }
                } else {
                    // A non-2xx status resumes the coroutine with an HttpException that carries
                    // the response.
                    continuation.resumeWith(Result.failure(HttpException(m0_2)))
                }
            }
        }
    }

    fun getAppVersionName(): String {
        return e0.c.m(payload as Context, null)
    }

    /**
     * Reads and removes the entry in one synchronized block, so a registered listener is handed
     * out at most once even when two threads ask at the same time.
     */
    fun getListenerWithAction(action: String?): AuthListener? {
        if (action == null) {
            logError("openSDK_LOG.UIListenerManager", "getListnerWithAction action is null!")
            return null
        }
        @Suppress("UNCHECKED_CAST")
        val listeners = payload as MutableMap<String, r9.d_2?>
        val entry = synchronized(listeners) {
            val found = listeners[action]
            listeners.remove(action)
            found
        }
        if (entry == null) {
            return null
        }
        return entry.a
    }

    /**
     * w9.g.b maps the request code to an action name, and a code it does not know is logged and
     * yields null.
     */
    fun getListener(requestCode: Int): AuthListener? {
        val action: String? = w9.g.b(requestCode)
        if (action == null) {
            logError("openSDK_LOG.UIListenerManager", "getListner action is null! rquestCode=$requestCode")
            return null
        }
        return getListenerWithAction(action)
    }

    /**
     * Replaces any listener already registered under the same action, and a null listener is still
     * stored wrapped.
     */
    fun setListener(requestCode: Int, listener: AuthListener?) {
        val action: String? = w9.g.b(requestCode)
        if (action == null) {
            logError("openSDK_LOG.UIListenerManager", "setListener action is null! rquestCode=$requestCode")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val listeners = payload as MutableMap<String, r9.d_2?>
        synchronized(listeners) {
            listeners[action] = r9.d_2(listener)
        }
    }

    /**
     * Only the names listed below are accepted: each maps to a request code, and -1 marks an
     * unknown action. Example: "shareToQzone" gives 10104 and is registered, while "foo" gives -1
     * and returns null without touching the map. What is stored is the wrapped x8.d_2.e, and the
     * return value is the a of the entry it replaced, or null.
     */
    fun setListenerWithAction(action: String): AuthListener? {
        val listener = x8.d_2.e
        val actionCodes = w9.g.a
        val requestCode = if ("shareToQQ" == action) 10103
        else if ("shareToQzone" == action) 10104
        else if ("addToQQFavorites" == action) 10105
        else if ("sendToMyComputer" == action) 10106
        else if ("shareToTroopBar" == action) 10107
        else if ("action_login" == action) 11101
        else if ("action_request" == action) 10100
        else -1
        if (requestCode == -1) {
            logError("openSDK_LOG.UIListenerManager", "setListnerWithAction fail, action = $action")
            return null
        }
        @Suppress("UNCHECKED_CAST")
        val listeners = payload as MutableMap<String, r9.d_2?>
        val previous = synchronized(listeners) {
            listeners.put(action, r9.d_2(listener))
        }
        if (previous == null) {
            return null
        }
        return previous.a
    }

    /**
     * An RTSP UDP transport rejection runs r.y when the period's v flag is false, the same call as
     * the completion path. Every other error, including a repeated UDP rejection, is stored in
     * period.l.
     */
    fun onPlaybackError(error: IOException) {
        val udpUnsupported = error is RtspUdpUnsupportedTransportException
        val period = payload as r
        if (udpUnsupported && !period.v) {
            r.y(period)
        } else {
            period.l = error
        }
    }

    /**
     * Each call counts r down, and only the call that brings it to zero builds the array. Example:
     * wrappers with 2 and 3 groups give 5 slots, filled at indices 0 to 1 and then 2 to 4.
     * wrapper.b() runs before each read of I.
     */
    fun buildTrackGroups() {
        val hlsPeriod = payload as k_2
        if (--hlsPeriod.r > 0) {
            return
        }
        var total = 0
        for (wrapper in hlsPeriod.t) {
            wrapper.b()
            total += wrapper.I.length
        }
        val groups = arrayOfNulls<TrackGroup>(total)
        var index = 0
        for (wrapper in hlsPeriod.t) {
            wrapper.b()
            val length = wrapper.I.length
            var j = 0
            while (j < length) {
                wrapper.b()
                groups[index] = wrapper.I.get(j)
                j++
                index++
            }
        }
        // The counting pass and the filling pass use the same lengths, so every slot is set and
        // requireNoNulls passes. Only then is q_2.o notified.
        hlsPeriod.s = TrackGroupArray(*groups.requireNoNulls())
        hlsPeriod.q_2.o(hlsPeriod)
    }

    /**
     * Stores the error in period.k, chaining the cause only when one is given.
     */
    fun onRequestFailed(message: String, cause: IOException?) {
        val error = if (cause == null) IOException(message) else IOException(message, cause)
        (payload as r).k = error
    }

    /**
     * Walks consecutive ID3 tags from the current peek position, decodes only the first one and
     * skips the rest. It stops at end of input or at the first header without the ID3 signature,
     * and returns null when there is no tag.
     */
    @Throws(IOException::class)
    fun peekId3Data(input: ExtractorInput, framePredicate: Id3Decoder.FramePredicate?): Metadata? {
        val scratch = payload as ParsableByteArray
        var metadata: Metadata? = null
        var peekedLength = 0
        while (true) {
            try {
                input.peekFully(scratch.data, 0, 10)
            } catch (e: EOFException) {
                break
            }
            scratch.setPosition(0)
            // 0x494433 is the "ID3" tag header
            if (scratch.readUnsignedInt24() != 4801587) {
                break
            }
            // Skips the two version bytes and the flags byte. The four-byte synchsafe size that
            // follows carries 7 bits per byte, so bytes 00 00 02 01 give 2 × 128 + 1 = 257, and
            // the tag is 267 bytes with its header.
            scratch.skipBytes(3)
            val frameLength = scratch.readSynchSafeInt()
            val tagLength = frameLength + 10
            if (metadata == null) {
                val tagData = ByteArray(tagLength)
                System.arraycopy(scratch.data, 0, tagData, 0, 10)
                // End of input inside a tag body is not caught here and reaches the caller as
                // EOFException.
                input.peekFully(tagData, 10, frameLength)
                metadata = Id3Decoder(framePredicate).decode(tagData, tagLength)
            } else {
                input.advancePeekPosition(frameLength)
            }
            peekedLength += tagLength
        }
        // Resets the peek position, then advances by the total tag length so the next peek starts past
        // every tag.
        input.resetPeekPosition()
        input.advancePeekPosition(peekedLength)
        return metadata
    }

    /**
     * The list holds flat name, value pairs. After a case-insensitive match removes both entries,
     * i -= 2 cancels the step, so the same index is checked again. Example: removing "a" from
     * [A,1,b,2,a,3] leaves [b,2,a,3], then [b,2].
     */
    fun removeHeader(name: String) {
        var i = 0
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val headers = payload as ArrayList<String>
            if (i >= headers.size) {
                return
            }
            if (name.equals(headers[i], ignoreCase = true)) {
                headers.removeAt(i)
                headers.removeAt(i)
                i -= 2
            }
            i += 2
        }
    }

    /**
     * Checks name and value through xb.q, then drops every existing pair with that name before
     * adding, whereas addHeader keeps the existing pairs.
     */
    fun setHeader(name: String, value: String) {
        xb.q.a(name)
        xb.q.b(value, name)
        removeHeader(name)
        appendHeader(name, value)
    }

    fun addHeader(name: String, value: String) {
        xb.q.a(name)
        xb.q.b(value, name)
        appendHeader(name, value)
    }

    /**
     * Completes the task at most once. Under task.a's lock it sets b and e, wakes threads waiting
     * on that lock, and calls task.e(). A second call finds b set and throws after leaving the
     * lock.
     */
    fun setException(error: Exception) {
        val task = payload as h.g
        synchronized(task.a) {
            if (!task.b) {
                task.b = true
                task.e = error
                (task.a as java.lang.Object).notifyAll()
                task.e()
                return
            }
        }
        throw IllegalStateException("Cannot set the error on a completed task.")
    }

    /**
     * Appends the name unchanged and the value with leading and trailing characters up to space,
     * control characters included, trimmed.
     */
    fun appendHeader(key: String, value: String) {
        @Suppress("UNCHECKED_CAST")
        val listPayload = payload as ArrayList<String>
        listPayload.apply {
            add(key)
            add(value.trim { it <= ' ' })
        }
    }

    /**
     * Locks on this holder; the payload is the LinkedHashSet created for unlisted kinds.
     */
    @Synchronized
    fun removeConnection(connection: Route) {
        (payload as LinkedHashSet<*>).remove(connection)
    }

    companion object {

        /**
         * Set when the logger is created and cleared by log once the version line is written.
         */
        @JvmField
        var versionLogPending: Boolean = false

        @JvmField
        var instance: TaggedHolder? = null

        @JvmField
        var mapInstance: TaggedHolder? = null

        @JvmField
        var listenerInstance: TaggedHolder? = null

        /**
         * Creates the logger under the class lock, with a second null check so that racing callers
         * build only one. initLogger runs before the version flag is set.
         */
        @JvmStatic
        fun getInstance(): TaggedHolder {
            if (instance == null) {
                synchronized(TaggedHolder::class.java) {
                    if (instance == null) {
                        instance = TaggedHolder(0, false)
                        instance!!.initLogger()
                        versionLogPending = true
                    }
                }
            }
            return instance!!
        }

        /**
         * Level values are bit flags: verbose 1, debug 2, info 4, warn 8, error 16.
         */
        @JvmStatic
        fun logVerbose(propertyName: String, value: String) {
            getInstance().log(1, propertyName, value, null)
        }

        @JvmStatic
        fun logDebug(propertyName: String, value: String) {
            getInstance().log(2, propertyName, value, null)
        }

        @JvmStatic
        fun logInfo(propertyName: String, value: String) {
            getInstance().log(4, propertyName, value, null)
        }

        @JvmStatic
        fun logWarn(propertyName: String, value: String) {
            getInstance().log(8, propertyName, value, null)
        }

        @JvmStatic
        fun logError(propertyName: String, value: String) {
            getInstance().log(16, propertyName, value, null)
        }

        @JvmStatic
        fun logErrorWithThrowable(propertyName: String, value: String, throwable: Throwable?) {
            getInstance().log(16, propertyName, value, throwable)
        }

        /**
         * Wraps a HashMap in Collections.synchronizedMap, which makes single map calls
         * thread-safe. The holder is created without a lock.
         */
        @JvmStatic
        fun getMapInstance(): TaggedHolder {
            if (mapInstance == null) {
                val holder = TaggedHolder(14, false)
                holder.payload = Collections.synchronizedMap(HashMap<Any?, Any?>())
                if (holder.payload == null) {
                    holder.payload = Collections.synchronizedMap(HashMap<Any?, Any?>())
                }
                mapInstance = holder
            }
            return mapInstance!!
        }

        @JvmStatic
        fun getListenerForRequestCode_(): TaggedHolder {
            if (listenerInstance == null) {
                listenerInstance = TaggedHolder(19, false)
            }
            return listenerInstance!!
        }

        /**
         * A login result whose error code is 0, which is also the default when the extra is
         * absent, parses key_response. A missing response completes with an empty JSONObject, and
         * bad JSON reports code -4 with the raw text. Non-zero codes pass the code, message and
         * detail to onError. Share results map cancel, error and complete. A complete with no
         * response uses {"ret": 0}. Any other result or action calls no listener method.
         */
        @JvmStatic
        fun dispatchResultToListener(intent: Intent, uIListener: AuthListener) {
            logInfo("openSDK_LOG.UIListenerManager", "handleDataToListener")
            val action = intent.getStringExtra("key_action")
            if ("action_login" == action) {
                val error = intent.getIntExtra("key_error_code", 0)
                if (error == 0) {
                    val responseJSON = intent.getStringExtra("key_response")
                    if (responseJSON != null) {
                        try {
                            uIListener.onComplete(j_2.r(responseJSON))
                        } catch (ex: JSONException) {
                            uIListener.onError(
                                    AuthError(
                                            -4,
                                            "服务器返回数据格式有误!",
                                            responseJSON
                                    )
                            )
                            logErrorWithThrowable(
                                    "openSDK_LOG.UIListenerManager",
                                    "OpenUi, onActivityResult, json error",
                                    ex
                            )
                        }
                    } else {
                        logDebug("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onComplete")
                        uIListener.onComplete(JSONObject())
                    }
                } else {
                    logError("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onError = $error")
                    val msg = intent.getStringExtra("key_error_msg")
                    val detail = intent.getStringExtra("key_error_detail")
                    uIListener.onError(
                            AuthError(
                                    error,
                                    msg,
                                    detail
                            )
                    )
                }
            } else if ("action_share" == action) {
                val ret = intent.getStringExtra("result")
                val response = intent.getStringExtra("response")
                if ("cancel" == ret) {
                    uIListener.onCancel()
                } else if ("error" == ret) {
                    uIListener.onError(
                            AuthError(
                                    -6,
                                    "unknown error",
                                    "$response"
                            )
                    )
                } else if ("complete" == ret) {
                    try {
                        uIListener.onComplete(
                                JSONObject(if ((response != null)) response else "{\"ret\": 0}")
                        )
                    } catch (ejSON: JSONException) {
                        ejSON.printStackTrace()
                        uIListener.onError(AuthError(-4, "json error", "$response"))
                    }
                }
            }
        }

        /**
         * Under the class lock it calls c and e on the tracer, quits its thread and nulls payload,
         * then clears instance, so the next getInstance builds a new tracer and logs the version
         * again.
         */
        @JvmStatic
        fun shutdownLogger() {
            synchronized(TaggedHolder::class.java) {
                val logger = getInstance()
                val tracer = logger.payload as v9.c?
                if (tracer != null) {
                    tracer.c()
                    val current = logger.payload as v9.c
                    current.e()
                    current.m.quit()
                    logger.payload = null
                }
                if (instance != null) {
                    instance = null
                }
            }
        }
    }
}
