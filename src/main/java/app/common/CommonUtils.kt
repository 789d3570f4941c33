/*
 * Gathers unrelated helpers: a base for observable sources that turns subscription failures into
 * NullPointerExceptions, a reflective main-looper check, a SHA-1 hex digest, argument checks, a
 * reader drain and a statistics record stored as one serialized preference. The record functions
 * load the whole record, change it in memory and save it back under the same key. @Synchronized on
 * these top-level functions locks the single file class, so the record functions never interleave
 * across threads, and their nested load and save calls re-enter the lock.
 */
package app.common

import android.content.Context
import android.text.TextUtils
import app.util2.TextResultUtil
import com.google.android.exoplayer2.ParserException
import log.LogUtil
import mapping.MapperFunction
import pay.PayRequest
import prefs.PrefsHelper
import reactive.BufferConfig
import reactive.StreamObserver
import java.io.BufferedReader
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.MessageDigest
import java.util.UUID

abstract class BaseObservable {

    /**
     * The buffer size is read on each call and must be positive; zero or a negative value throws
     * before the operator is created.
     */
    open fun bufferedMap(mapper: MapperFunction): io.reactivex.internal.operators.observable.a_2 {
        val bufferSize = BufferConfig.bufferSize
        if (bufferSize <= 0) {
            throw IllegalArgumentException("bufferSize > 0 required but it was $bufferSize")
        }
        return io.reactivex.internal.operators.observable.a_2(this, mapper, bufferSize)
    }

    /**
     * A NullPointerException passes through untouched; any other Throwable goes to
     * AppContextHolder.onError and is rethrown as a NullPointerException carrying it as the cause,
     * so callers only ever see that one type.
     */
    open fun correctlySubscribe(observer: StreamObserver) {
        try {
            subscribeActual(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            com.facebook.imagepipeline.nativecode.b_2.p(e)
            AppContextHolder.onError(e)
            val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            npe.initCause(e)
            throw npe
        }
    }

    abstract fun subscribeActual(observer: StreamObserver)
}

var cachedMethod: Method? = null

fun hasMainLooper(): Boolean {
    try {
        // Returns true only when the reflective getMainLooper call yields a non-null looper; all
        // four caught reflection failures fall through to false.
        return Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null
    } catch (e: ClassNotFoundException) {
    } catch (e: NoSuchMethodException) {
    } catch (e: IllegalAccessException) {
    } catch (e: InvocationTargetException) {
    }

    return false
}

/**
 * Returns the lowercase hex SHA-1 digest of the UTF-8 bytes of [s], or null if [s] is empty or hashing fails.
 */
fun sha1Hex(s: String?): String? {
    try {
        if (TextResultUtil.isEmpty(s)) {
            return null
        }
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(s!!.toByteArray(Charsets.UTF_8))
        val bytes = digest.digest()
        val builder = StringBuilder()
        for (b in bytes) {
            // Formatting a Byte with %02x gives exactly two lowercase digits, even for negative
            // bytes, so the 20-byte SHA-1 digest becomes a 40-character string.
            builder.append(String.format("%02x", b))
        }
        return builder.toString()
    } catch (e: Exception) {
        return null
    }
}

/**
 * Throws a [ParserException] if `condition` is false.
 *
 * @throws ParserException if `condition` is false.
 */
@Throws(ParserException::class)
fun checkParsed(message: String?, condition: Boolean) {
    if (!condition) {
        throw ParserException.a(message, null)
    }
}

fun checkSubListBounds(fromIndex: Int, toIndex: Int, size: Int) {

    // Bounds are checked before order: fromIndex 2, toIndex 5, size 4 throws
    // IndexOutOfBoundsException, while 3, 1, 4 throws IllegalArgumentException; equal indices pass
    // as an empty range.
    if (fromIndex < 0 || toIndex > size) {
        throw  IndexOutOfBoundsException(
            "fromIndex: $fromIndex, toIndex: $toIndex, size: $size"
        );
    }
    if (fromIndex > toIndex) {
        throw  IllegalArgumentException(
            "fromIndex: $fromIndex > toIndex: $toIndex"
        );
    }


}

fun checkListEmpty(list: List<*>) {
    val iterator = list.iterator()
    if (iterator.hasNext()) {
        // no element can have the expected type: a null one fails first, any other one fails the cast
        iterator.next()!!
        throw ClassCastException()
    }
}

@Throws(IOException::class)
fun readAll(reader: BufferedReader): String {
    val writer = StringWriter()
    val buffer = CharArray(8192)
    var read = reader.read(buffer)
    while (read >= 0) {
        writer.write(buffer, 0, read)
        read = reader.read(buffer)
    }
    return writer.toString()
}

@Synchronized
fun loadStatRecord(context: Context): PayRequest {
    try {
        val value = PrefsHelper.getPref(
            context, "alipay_cashier_statistic_record",
            null,
            null
        )
        // An absent or empty preference and any failure while reading or parsing both fall back to
        // a new PayRequest(3), so callers never receive null.
        if (TextUtils.isEmpty(value)) {
            return PayRequest(3)
        }
        return PayRequest(value)
    } catch (e: Throwable) {
        LogUtil.e(e)
    }
    return PayRequest(3)
}

@Synchronized
fun saveStatRecord(context: Context, statRecord: PayRequest) {
    try {
        PrefsHelper.putPref(
            context,
            "alipay_cashier_statistic_record",
            statRecord.serialize(),
            null
        )
    } catch (e: Throwable) {
        LogUtil.e(e)
    }
}

@Synchronized
fun removeStatEntry(context: Context?, tidEntry: String?) {
    LogUtil.d("RecordPref", "stat remove $tidEntry")
    if (context == null || TextUtils.isEmpty(tidEntry)) {
        return;
    }
    val statRecord = loadStatRecord(
        context
    )
    if (statRecord.records.isEmpty()) {
        return;
    }
    try {
        // Matching keys are gathered first and removed afterwards, so the map is not changed while
        // its entry set is iterated; every key whose value equals tidEntry is removed.
        val toRemove = ArrayList<String>()
        for (entry in statRecord.records.entries) {
            if (tidEntry == entry.value) {
                toRemove.add(entry.key)
            }
        }

        for(removeKey in toRemove){
            statRecord.records.remove(removeKey)
        }
        saveStatRecord(context, statRecord)
        toRemove.size

    } catch (e: Throwable) {
        LogUtil.e(e)
        statRecord.records.size
        // On any failure, the stored record is replaced with a fresh PayRequest(3), discarding all
        // entries.
        saveStatRecord(
            context,
            PayRequest(3)
        )

    }

}

@Synchronized
fun appendStatEntry(context: Context?, tidEntry: String?, tid: String?) {
    LogUtil.d("RecordPref", "stat append $tid , $tidEntry")
    if (context == null || TextUtils.isEmpty(tidEntry)) {
        return;
    }
    var t = tid
    if (t == null) {
        t = ""
    }
    // A null or empty tid becomes a random UUID, so each such call adds a new key instead of
    // overwriting one.
    if (TextUtils.isEmpty(t)) {
        t = UUID.randomUUID().toString()
    }
    val statRecord =
        loadStatRecord(
            context
        )
    // The record is cleared only once it holds more than 20 entries: with 21 stored, the next
    // append leaves just 1, while with 20 it grows to 21.
    if (statRecord.records.size > 20) {
        statRecord.records.clear()

    }
    // Entries are keyed by tid with tidEntry as the value, which is what removeStatEntry matches
    // on; a repeated tid overwrites its entry.
    statRecord.records.put(t, tidEntry)
    saveStatRecord(context, statRecord)
}
