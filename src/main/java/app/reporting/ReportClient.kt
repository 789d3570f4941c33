/*
 * Each instance plays one of several unrelated roles, chosen by the constructor: the constructor
 * sets kind and puts role-specific objects into payload and delegate, and each method casts those
 * two fields to the types its role needs. Subtitle lookups keep sorted event times in delegate (a
 * list when kind is 4, an array otherwise) and the matching cues in payload. Media and DRM
 * listener callbacks translate their window index and period through the SourceHolder in payload,
 * then post a task to the handler of the SourceList in delegate. Other roles parse a table
 * section, forward HTTP results, cache serializers, decode a properties blob and send main-thread
 * messages.
 */
package app.reporting

import android.content.Context
import android.graphics.ColorSpace
import android.os.Handler
import assets.ApkModule
import basic.BasicModule
import bits.BitReader
import channel.AppContextHolder
import channel.ProtocolTag
import channel.ProtocolTags
import codec.Serializer
import com.alipay.android.phone.mrpc.core.ab_2
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService
import com.alipay.tscenter.biz.rpc.report.general.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import datasource.ByteSource
import datasource.ContextSource
import datasource.SourceFactory
import datasource.UpstreamFactory
import defaults.DefaultModule
import drm.DrmEventListener
import extractor.ExtractorOutput
import function.Mapper
import host.ReportHost
import http.ApiCall
import http.ApiResponse
import http.ExecutorCall
import http.ResponseCallback
import index.IndexFunction
import index.IndexMapper
import index.IndexedEntry
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.ProtocolException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Lambda
import modules.Module
import org.json.JSONObject
import player.DrmEventTask
import player.LoadErrorTask
import player.LoadEventTask
import player.MediaDataTask
import player.PlaylistTimeline
import player.SourceHolder
import player.SourceList
import pool.BufferPool
import programs.ProgramMapReader
import reflect.TypeRef
import serial.CacheEntry
import serial.SerializerCache
import shared.IndexedModule
import shared.TrackIdGenerator
import simple.SimpleModule
import source.LoadEventInfo
import source.MediaLoadData
import source.MediaPeriodId
import source.SourceEventListener
import subtitle.Cue
import subtitle.Subtitle
import support.Toolkit
import ts.SectionPayloadReader
import ts.SectionReader
import ts.TransportStreamReader
import typeutil.ClassMapping
import ui.CallbackHandler
import util.Checks
import util.MediaUtil
import util.ParsableBytes
import util.TimestampAdjuster

/**
 * Most methods work only for instances built by the constructor matching their role; with fields
 * set for another role they fail on a cast.
 */
class ReportClient : SectionPayloadReader, Subtitle, ResponseCallback, SourceEventListener, DrmEventListener, SourceFactory, SerializerCache, IndexFunction {
    /**
     * Selects the branch in getNextEventTimeIndex, getEventTime, getCues, getEventTimeCount and
     * toString; the other methods ignore it.
     */
    @JvmField
    val kind: Int

    /**
     * Role-dependent object: a SourceHolder for listener callbacks, cues for subtitles, a
     * Properties for decode, a Mapper for getSerializer, a Context for createSource and
     * buildToolkit.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Second role-dependent object, usually the collaborator that work is handed to, such as a
     * SourceList, ExecutorCall, TransportStreamReader, CallbackHandler or the serializer cache
     * map.
     */
    @JvmField
    var delegate: Any? = null

    constructor(index: Int) {
        kind = index
    }

    /**
     * Generic form that lets the caller choose kind freely, for example 4 for list-backed
     * subtitles or 15 for the decode and toString pair.
     */
    constructor(index: Int, obj1: Any?, obj2: Any?) {
        kind = index
        payload = obj1
        delegate = obj2
    }

    constructor(context: Context?, serverUrl: String?) {
        kind = 0
        payload = null
        delegate = null
        val proxyCall = ab_2()
        proxyCall.a(serverUrl)
        val proxy = com.alipay.android.phone.mrpc.core.h_2(context)
        payload = proxy.a(BugTrackMessageService::class.java, proxyCall) as BugTrackMessageService?
        delegate = proxy.a(DataReportService::class.java, proxyCall) as DataReportService?
    }

    /**
     * The input object goes to delegate and the output object to payload, the reverse of the
     * argument order.
     */
    constructor(input: Any?, output: Any?, conversionMode: Int, isEncoder: Boolean) {
        kind = conversionMode
        delegate = input
        payload = output
    }

    /**
     * A width or height of -1 on either side stores no size at all, so delegate stays null; for
     * example 640 and -1 gives a null delegate.
     */
    constructor(width: Int, height: Int, colorSpace: ColorSpace?) {
        kind = 6
        payload = colorSpace
        delegate = if (width != -1 && height != -1) Pair(width, height) else null
    }

    constructor(buffer: BufferPool?, pooledByteStreams: Toolkit) {
        kind = 3
        payload = buffer
        delegate = pooledByteStreams
    }

    /**
     * The Toolkit is pointed at the installed package file of this app, and buildToolkit later
     * hands it to the modules that take a Toolkit.
     */
    constructor(c: Context) {
        kind = 8
        payload = c
        val i = Toolkit(5)
        delegate = i
        i.setSourcePath(c.getApplicationInfo().sourceDir)
    }

    /**
     * The application context is kept instead of the given one, so the stored reference does not
     * tie the factory to a shorter-lived context.
     */
    constructor(context: Context, listener: UpstreamFactory?) {
        kind = 10
        payload = context.getApplicationContext()
        delegate = listener
    }

    /**
     * The mapper must be a Lambda, or the cast fails here; the map starts empty and is filled
     * lazily by getSerializer.
     */
    constructor(compute: Mapper) {
        kind = 13
        payload = compute as Lambda<*>
        delegate = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Requires AppContextHolder.appContext to be set before construction, since the handler is
     * bound to its main looper and the not-null assertion throws otherwise.
     */
    constructor(loginActivity: ReportHost?) {
        kind = 11
        payload = loginActivity
        delegate = CallbackHandler(this, AppContextHolder.appContext!!.getMainLooper(), 3)
    }

    /**
     * The 4-byte reader is reused for every entry consume reads, so no per-entry allocation is
     * needed.
     */
    constructor(ea: TransportStreamReader?) {
        kind = 2
        delegate = ea
        payload = BitReader(ByteArray(4), 4)
    }

    /**
     * Reads a section made of 4-byte entries, each holding a 16-bit program number, 3 skipped bits
     * and a 13-bit id, and registers a new SectionReader for every nonzero program whose id has no
     * reader yet.
     */
    override fun consume(s: ParsableBytes) {
        // Leaves without reading further unless the first byte is 0 and the next byte has its top
        // bit set.
        if (s.readUnsignedByte() != 0 || (s.readUnsignedByte() and 128) == 0) {
            return
        }
        s.skipBytes(6)
        // The entry count rounds down, so with 14 bytes left after the skip, 3 entries are read
        // and 2 bytes are left unread.
        val readerlength = s.bytesLeft() / 4
        val d = delegate as TransportStreamReader
        val payload0 = payload as BitReader
        for (j in 0..readerlength - 1) {
            s.readBytes(payload0.data as ByteArray, 0, 4)
            payload0.setPosition(0)
            val programNumber = payload0.readBits(16)
            payload0.skipBits(3)
            // Program number 0 carries no program to track, so its 13-bit field is skipped rather
            // than registered.
            if (programNumber == 0) {
                payload0.skipBits(13)
            } else {
                val readpid = payload0.readBits(13)
                // An id already present keeps its existing reader and does not raise
                // pendingPrograms, so repeated sections do not count a program twice.
                if (d.readers.get(readpid) == null) {
                    d.readers.put(readpid, SectionReader(ProgramMapReader(d, readpid)))
                    d.pendingPrograms = d.pendingPrograms + 1
                }
            }
        }
        // Outside mode 2 the entry at key 0 is dropped once the entries are read.
        if (d.mode != 2) {
            d.readers.remove(0)
        }
    }

    /**
     * Returns the first index whose time is strictly greater than timeUs, or -1 when none is. With
     * times [10, 20, 20, 30]: 20 gives 3, 25 gives 3 and 40 gives -1.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        when (kind) {
            4 -> {
                val sdkLevel = MediaUtil.sdkLevel
                val delegate0 = delegate as ArrayList<Long>
                var getIndex = Collections.binarySearch(delegate0, timeUs)
                // A miss from binarySearch encodes the insertion point as -(point) - 1, so inv()
                // recovers it; for 25 in the example it turns -4 into 3.
                if (getIndex < 0) {
                    getIndex = getIndex.inv()
                } else {
                    val size = delegate0.size
                    // move past every entry equal to timeUs
                    do {
                        getIndex = getIndex + 1
                    } while (getIndex < size && delegate0.get(getIndex).compareTo(timeUs) == 0)
                }
                return if (getIndex < delegate0.size) getIndex else -1
            }
            else -> {
                // For the array form the strictly-greater index comes from MediaUtil.ceilIndex
                // with its last argument false.
                val delegate0 = delegate as LongArray
                val ceil = MediaUtil.ceilIndex(delegate0, timeUs, false)

                return if (ceil < delegate0.size) ceil else -1
            }
        }
    }

    /**
     * No setup is needed here, because consume takes everything it uses from the
     * TransportStreamReader in delegate.
     */
    override fun init(timestampAdjuster: TimestampAdjuster?, output: ExtractorOutput?, idGenerator: TrackIdGenerator?) {
    }

    /**
     * Like the other listener callbacks, an event whose period is not found in the holder is
     * dropped instead of posted.
     */
    override fun onDrmSessionManagerError(windowIndex: Int, mediaPeriodId: MediaPeriodId?, cause: Exception?) {
        val eventTime = mapEventParameters(windowIndex, mediaPeriodId)
        if (eventTime != null) {
            val eventDispatcher = delegate as SourceList
            eventDispatcher.eventHandler.post(
                androidx.camera.core.processing.c(
                    this, eventTime, 10, cause
                )
            )
        }
    }

    override fun onUpstreamDiscarded(eventTime: Int, mediaPeriodId: MediaPeriodId?, event: MediaLoadData?) {
        val eventTimeAndPeriodId = mapEventParameters(eventTime, mediaPeriodId)
        if (eventTimeAndPeriodId != null) {
            val eventDispatcher = delegate as SourceList
            eventDispatcher.eventHandler.post(
                MediaDataTask(
                    this,
                    eventTimeAndPeriodId,
                    event,
                    1
                )
            )
        }
    }

    /**
     * The result is handed on through the call's callback executor rather than on the thread
     * delivering it.
     */
    override fun onResponse(call: ApiCall?, response: ApiResponse?) {
        val delegate1 = delegate as ExecutorCall

        delegate1.callbackExecutor.execute(androidx.camera.core.processing.c(this, payload as ResponseCallback?, 6, response))
    }

    override fun onDrmSessionAcquired(eventTime: Int, mediaPeriodId: MediaPeriodId?, windowSequenceNumber: Int) {
        val eventTimeAndPeriodId = mapEventParameters(eventTime, mediaPeriodId)
        if (eventTimeAndPeriodId != null) {
            val eventDispatcher = delegate as SourceList
            eventDispatcher.eventHandler.post(
                androidx.profileinstaller.a_2(
                    this,
                    eventTimeAndPeriodId,
                    windowSequenceNumber,
                    1
                )
            )
        }
    }

    /**
     * Indices outside 0 to size - 1 are rejected by Checks.checkArgument before the lookup.
     */
    override fun getEventTime(i: Int): Long {
        when (kind) {

            4 -> {
                Checks.checkArgument(i >= 0)
                val delegate0 = delegate as ArrayList<Long>
                Checks.checkArgument(i < delegate0.size)
                return delegate0.get(i) as Long
            }
            else -> {
                Checks.checkArgument(i >= 0)
                val delegate0 = delegate as LongArray
                Checks.checkArgument(i < delegate0.size)
                return delegate0[i]
            }
        }
    }

    /**
     * The entry's holder is resolved first, and the resulting value is looked up in the
     * IndexFunction kept in payload.
     */
    override fun indexOf(obj: Any?): Int {
        val mapping = obj as IndexedEntry
        // fails on a missing mapper before anything is resolved
        delegate as IndexMapper
        val timeline = mapping.holder.resolve()
        return (payload as IndexFunction).indexOf(timeline)
    }

    override fun onDrmKeysLoaded(eventTime: Int, mediaPeriodId: MediaPeriodId?) {
        val eventTimeAndPeriodId = mapEventParameters(eventTime, mediaPeriodId)
        if (eventTimeAndPeriodId != null) {
            val eventDispatcher = delegate as SourceList
            eventDispatcher.eventHandler.post(
                DrmEventTask(
                    this, eventTimeAndPeriodId, 0
                )
            )
        }
    }

    /**
     * The same LoadEventTask type serves onLoadStarted, onLoadCompleted and onLoadCanceled, told
     * apart only by the trailing 0, 1 and 2.
     */
    override fun onLoadStarted(
        eventTime: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo?,
        event: MediaLoadData?
    ) {
        val eventTimeAndPeriodId = mapEventParameters(eventTime, mediaPeriodId)
        if (eventTimeAndPeriodId != null) {
            val eventDispatcher = delegate as SourceList
            eventDispatcher.eventHandler.post(
                LoadEventTask(
                    this,
                    eventTimeAndPeriodId,
                    loadEventInfo,
                    event,
                    0
                )
            )
        }
    }

    override fun onDownstreamFormatChanged(eventTime: Int, mediaPeriodId: MediaPeriodId?, event: MediaLoadData?) {
        val eventTimeAndPeriodId = mapEventParameters(eventTime, mediaPeriodId)
        if (eventTimeAndPeriodId != null) {
            val eventDispatcher = delegate as SourceList
            eventDispatcher.eventHandler.post(
                MediaDataTask(
                    this,
                    eventTimeAndPeriodId,
                    event,
                    0
                )
            )
        }
    }

    /**
     * Uses the last event time at or before timeUs. A time before the first event gives -1 and so
     * no cues.
     */
    override fun getCues(timeUs: Long): List<Any> {
        when (kind) {

            4 -> {
                val delegate0 = delegate as ArrayList<Long>
                val floor = MediaUtil.floorIndexInList(delegate0, timeUs, false)
                if (floor == -1) {
                    return Collections.emptyList()
                }
                // In the list form each event time has its own list of cues, at the same index.
                val payload0 = payload as ArrayList<List<Cue>>
                return payload0.get(floor)
            }
            else -> {
                val delegate0 = delegate as LongArray
                // In the array form each event time has a single cue, and Cue.EMPTY marks a time
                // with nothing to show.
                val ceil = MediaUtil.floorIndex(delegate0, timeUs, false)
                if (ceil != -1) {
                    val payload0 = payload as Array<Cue>
                    val value = payload0.get(ceil)
                    if (value !== Cue.EMPTY) {
                        return Collections.singletonList(value)
                    }
                }
                return Collections.emptyList()
            }
        }
    }

    /**
     * Looks up the serializer for a type once and caches the result by its Java class. A null
     * result is cached too, since it is stored wrapped in a CacheEntry.
     */
    override fun getSerializer(type: TypeRef): Serializer? {
        val delegate0 = delegate as ConcurrentHashMap<Any, Any>
        val key = ClassMapping.javaClassOf(type)
        var sbr = delegate0.get(key)
        if (sbr == null) {
            sbr = CacheEntry((payload as Mapper).invoke(type) as Serializer?)
            // If two threads build an entry for the same class at once, putIfAbsent keeps the
            // first one stored, and both threads return that entry's serializer.
            val exist = delegate0.putIfAbsent(key, sbr)
            if (exist != null) {
                sbr = exist!!
            }
        }
        return (sbr as CacheEntry).serializer
    }

    override fun onLoadCompleted(
        eventTime: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo?,
        event: MediaLoadData?
    ) {
        val eventTimeAndPeriodId = mapEventParameters(eventTime, mediaPeriodId)
        if (eventTimeAndPeriodId != null) {
            val eventDispatcher = delegate as SourceList
            eventDispatcher.eventHandler.post(
                LoadEventTask(
                    this, eventTimeAndPeriodId, loadEventInfo, event, 1
                )
            )
        }
    }

    override fun onLoadError(
        eventTime: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo?,
        event: MediaLoadData?,
        exception: IOException?,
        canceled: Boolean
    ) {
        val eventTimeAndPeriodId = mapEventParameters(eventTime, mediaPeriodId)
        if (eventTimeAndPeriodId != null) {
            val eventDispatcher = delegate as SourceList
            eventDispatcher.eventHandler.post(
                LoadErrorTask(
                    this,
                    eventTimeAndPeriodId,
                    loadEventInfo,
                    event,
                    exception,
                    canceled,
                    0
                )
            )
        }
    }

    override fun onLoadCanceled(
        eventTime: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo?,
        event: MediaLoadData?
    ) {
        val eventTimeAndPeriodId = mapEventParameters(eventTime, mediaPeriodId)
        if (eventTimeAndPeriodId != null) {
            val eventDispatcher = delegate as SourceList
            eventDispatcher.eventHandler.post(
                LoadEventTask(
                    this,
                    eventTimeAndPeriodId,
                    loadEventInfo,
                    event,
                    2
                )
            )
        }
    }

    /**
     * Counts the same storage that getEventTime and getNextEventTimeIndex index, chosen by kind
     * the same way.
     */
    override fun getEventTimeCount(): Int {
        when (kind) {
            4 -> {
                return (delegate as ArrayList<Long>).size
            }
            else -> {
                return (delegate as LongArray).size
            }
        }
    }

    /**
     * Every call asks the factory for a new upstream source and wraps it with the stored
     * application context.
     */
    override fun createSource(): ByteSource {
        val a2: ByteSource = (delegate as UpstreamFactory).createUpstream()
        return ContextSource(payload as Context?, a2)
    }

    override fun onDrmKeysRestored(eventTime: Int, mediaPeriodId: MediaPeriodId?) {
        val eventTimeAndPeriodId = mapEventParameters(eventTime, mediaPeriodId)
        if (eventTimeAndPeriodId != null) {
            val eventDispatcher = delegate as SourceList
            eventDispatcher.eventHandler.post(
                DrmEventTask(this, eventTimeAndPeriodId, 1)
            )
        }
    }

    override fun toString(): String {
        when (kind) {
            // Prints the Properties and trailing bytes that decode fills in.
            15 -> {
                val p = payload as Properties?
                return ("ApkExternalInfo [" + "p=" + p + ", otherData=" + Arrays.toString(
                    delegate as ByteArray?
                ) + "]")
            }
            else -> {
                return super.toString()
            }
        }
    }


    override fun onFailure(call: ApiCall?, throwable: Throwable?) {
        val delegate0 = delegate as ExecutorCall
        val dataCallback = payload as ResponseCallback?
        delegate0.callbackExecutor.execute(androidx.camera.core.processing.c(this, dataCallback, 7, throwable))
    }

    override fun onDrmKeysRemoved(eventTime: Int, mediaPeriodId: MediaPeriodId?) {
        val eventTimeAndPeriodId = mapEventParameters(eventTime, mediaPeriodId)
        if (eventTimeAndPeriodId != null) {
            val eventDispatcher = delegate as SourceList
            eventDispatcher.eventHandler.post(
                DrmEventTask(
                    this, eventTimeAndPeriodId, 2
                )
            )
        }
    }

    /**
     * Parses a blob laid out as a 2-byte tag, a 2-byte length L, L bytes of properties text, then
     * any trailing bytes. It loads the text into the Properties in payload and stores any trailing
     * bytes in delegate.
     */
    @Throws(IOException::class)
    fun decode(bi: ByteArray?) {
        if (bi == null) {
            return  // 不进行tlv解析
        }
        val buff = ByteBuffer.wrap(bi)
        var u2Byte = ByteArray(2)
        buff.get(u2Byte)
        val obj = ProtocolTag()
        // Two-byte values are little-endian: the bytes 0x34 then 0x12 give 0x1234.
        obj.value = (256 * (u2Byte[1].toInt() and 255) + (u2Byte[0].toInt() and 255))
        if (!ProtocolTags.expected.equals(obj)) {
            throw ProtocolException("unknow protocl [" + java.util.Arrays.toString(bi) + "]")
        }
        // A 4-byte input holds only a tag and no length, so parsing stops after the tag check.
        if (bi.size - 2 <= 2) {
// 没有L 内容
            return
        }
        u2Byte = ByteArray(2)
        buff.get(u2Byte)
        val l: Int = (256 * (u2Byte[1].toInt() and 255) + (u2Byte[0].toInt() and 255))
        // A length larger than what follows is not read partly; parsing stops and the Properties
        // stays unchanged.
        if (bi.size - 2 - 2 < l) {
// 内容低于L的长度
            return
        }
        val v1Byte = ByteArray(l)
        buff.get(v1Byte)
        val properties = payload as Properties
        properties.load(ByteArrayInputStream(v1Byte))
        // For a 10-byte input with L = 4, 10 - 2 - 4 - 2 = 2 trailing bytes go into delegate; with
        // none left, delegate keeps its previous value.
        val deftLen = bi.size - 2 - l - 2
        if (deftLen > 0) {
            delegate = ByteArray(deftLen)
            buff.get(delegate as ByteArray)
        }
    }

    /**
     * Builds a new Toolkit from a fixed module list that reuses this instance's Context and
     * Toolkit. DefaultModule appears twice, at positions one and five.
     */
    fun buildToolkit(): Toolkit {
        val mediaSourceList =
            arrayOf<Module>(
                DefaultModule(),
                ApkModule(
                    payload as Context?,
                    delegate as Toolkit?
                ),
                BasicModule(),
                SimpleModule(),
                DefaultModule(),
                IndexedModule(9, payload as Context?, delegate as Toolkit?)
            )
        val toolkit: Toolkit = Toolkit(mediaSourceList)
        return toolkit
    }

    /**
     * Returns null when the period belongs to no period of the holder. Otherwise it returns the
     * window index shifted by firstWindowIndex, for example 2 with firstWindowIndex 5 gives 7, and
     * the period id with its uid paired after the holder's uid.
     */
    fun mapEventParameters(windowIndex: Int, mediaPeriodId: MediaPeriodId?): android.util.Pair<Int, MediaPeriodId?>? {
        var mId: MediaPeriodId? = null
        val d = payload as SourceHolder
        // A null period id skips the search and yields a pair with a null id, so window-level
        // events always pass.
        if (mediaPeriodId != null) {
// Look for a period of this holder with the same window sequence number.
            var index = 0
            while (index < d.periodIds.size) {
                if ((d.periodIds.get(index) as MediaPeriodId).windowSequenceNumber == mediaPeriodId.windowSequenceNumber) {
                    val unsetIndex = PlaylistTimeline.unsetIndex
                    mId =
                        mediaPeriodId.copyWithPeriodUid(android.util.Pair.create(d.uid, mediaPeriodId.periodUid))
                    break
                }
                ++index
            }
            if (mId == null) {
// No matching period in this holder.
                return null
            }
        }
        val innerWindowIndex = windowIndex + d.firstWindowIndex
        return android.util.Pair.create(innerWindowIndex, mId)
    }

    /**
     * Sends the JSON to the CallbackHandler created by the ReportHost constructor as message code
     * 0.
     */
    fun dispatch(obj: JSONObject?) {
        val d: Handler = delegate as CallbackHandler
        var message = d.obtainMessage()
        message.obj = obj
        message.what = 0
        d.sendMessage(message)
    }

    /**
     * Static slots shared across the process; nothing in this class reads or writes them.
     */
    companion object {
        @JvmField
        var instance: ReportClient? = null

        @JvmField
        var lastResult: DataReportResult? = null
    }
}
