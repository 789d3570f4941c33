package app.util

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import app.codec.ByteCodec
import app.fresco.AlwaysActiveCheck
import app.fresco.CenterVideoRunnable
import app.fresco.CompletionRestartListener
import app.fresco.PlaybackRunnable
import app.header.HeaderBuilder
import app.log.LogConfig
import app.log.LogWriter
import app.nativeload.NativeLoader
import app.stream.ByteReader
import app.theme.ThemeManager
import app.trace.TraceHelper
import app.util2.TextResultUtil
import android.content.Context
import com.alipay.sdk.app.H5PayActivity
import com.facebook.drawee.view.SimpleDraweeView
import image.pool.LoginNavigator
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object MiscUtils {

    // Returned when no timestamp could be read
    private const val TIME_UNSET = -9223372036854775807L

    @Volatile
    @JvmField
    var initialized = false
    @JvmField
    var imageCache: ThemeManager? = null

    /**
     * Decodes the string with ByteCodec and treats the image as 480 dpi, so BitmapFactory rescales
     * it to the screen density. For example, on a 320 dpi screen a 480 px wide image becomes 320
     * px wide.
     */
    @JvmStatic
    fun createDrawable(activity: H5PayActivity, input: String): BitmapDrawable? {
        var inputStream: ByteArrayInputStream? = null
        var out: BitmapDrawable? = null
        return try {
            inputStream = ByteArrayInputStream(ByteCodec.decode(input))
            val o = BitmapFactory.Options().apply { inDensity = 480; inTargetDensity = activity.resources.displayMetrics.densityDpi }
            val b = android.graphics.BitmapFactory.decodeStream(inputStream, null, o)
            out = BitmapDrawable(activity.resources, b)
            out
        } catch (_: Throwable) {
            // Returns null if decoding throws before the drawable is built. decodeStream returns
            // null for unreadable data instead of throwing, so a drawable with no bitmap can still
            // come back.
            out
        } finally {
            try {
                inputStream?.close()
            } catch (_: Throwable) { }
        }
    }
    /**
     * A ParameterizedType is unwrapped to its raw class, so List<String> gives List. Wildcards,
     * type variables and generic array types throw.
     */
    @JvmStatic
    fun getRawClass(type: Type): Class<*> {
        if (type is Class<*>) {
            return type
        } else if (type is ParameterizedType) {
            return getRawClass(type.rawType)
        } else {
            throw IllegalArgumentException("TODO")
        }
    }
    @JvmStatic
    fun getSystemProperty(property: String): String {
        return try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            // SystemProperties.get(key, default) is static, so the receiver passed to invoke is
            // ignored.
            val getMethod = systemProperties.getMethod("get", *arrayOf<Class<*>>(String::class.java, String::class.java))
            getMethod.invoke(systemProperties, *arrayOf<Any>(property, "")) as String
        } catch (e: Exception) {
            ""
        }
    }
    @JvmStatic
    fun isPlainType(clz: Class<*>): Boolean {
        // Void here is the boxed java.lang.Void. The primitive void is covered by isPrimitive.
        return clz.isPrimitive
                || (clz == String::class.java)
                || (clz == Int::class.javaObjectType)
                || (clz == Long::class.javaObjectType)
                || (clz == Double::class.javaObjectType)
                || (clz == Float::class.javaObjectType)
                || (clz == Boolean::class.javaObjectType)
                || (clz == Short::class.javaObjectType)
                || (clz == Char::class.javaObjectType)
                || (clz == Byte::class.javaObjectType)
                || (clz == Void::class.java)
    }
    @JvmStatic
    @Throws(IOException::class)
    fun gzipCompress(bytes: ByteArray): ByteArray {
        val byteStream = ByteArrayInputStream(bytes)
        val outStream = ByteArrayOutputStream()

        byteStream.use { input ->
            GZIPOutputStream(outStream).use { gzipStream ->
                val buffer = ByteArray(4096)
                var bytesRead: Int
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    gzipStream.write(buffer, 0, bytesRead)
                }
                gzipStream.flush()
                // finish() writes the remaining deflated data and the CRC/size trailer. Without it
                // the output is truncated. Empty input still yields a header and trailer.
                gzipStream.finish()
            }
        }

        // Read only after the gzip stream is closed, so the trailer is included.
        return outStream.toByteArray()
    }

    /**
     * Decompresses the given gzip-compressed byte array.
     * @param bytes the compressed data
     * @return the decompressed bytes
     * @throws IOException if decompression fails
     */
    @JvmStatic
    @Throws(IOException::class)
    fun gzipDecompress(bytes: ByteArray): ByteArray {
        // Bad header bytes throw a ZipException from the GZIPInputStream constructor, and
        // truncated data throws an EOFException. Concatenated gzip members are all read. The
        // output is held entirely in memory.
        val byteStream = ByteArrayInputStream(bytes)
        val decompressedStream = ByteArrayOutputStream()

        byteStream.use { input ->
            GZIPInputStream(input).use { gzipStream ->
                val buffer = ByteArray(4096)
                var bytesRead: Int
                while (gzipStream.read(buffer, 0, buffer.size).also { bytesRead = it } != -1) {
                    decompressedStream.write(buffer, 0, bytesRead)
                }
            }
            decompressedStream.flush()
        }

        return decompressedStream.toByteArray()
    }

    /**
     * Only builds the message for an index already known to be out of range. For example, index 5,
     * size 3 gives "index (5) must not be greater than size (3)".
     */
    @JvmStatic
    fun formatPositionMessage(index: Int, size: Int, desc: String): String {
        return if (index < 0) {
            TextResultUtil.formatMessage("%s (%s) must not be negative", desc, index)
        } else if (size < 0) {
            // A negative size throws here instead of returning a message.
            throw IllegalArgumentException("negative size: $size")
        } else { // index > size
            TextResultUtil.formatMessage("%s (%s) must not be greater than size (%s)", desc, index, size)
        }
    }

    /**
     * Ensures the truth of an expression involving an argument to the calling method.
     *
     * @param expression a boolean expression
     * @param errorMessageFormat a template for an exception message should the check fail.
     * The message is formed by replacing `%s` placeholders in the template with
     * formatted copies of `errorDesc`
     * @param errorDesc the formatted item used to replace the `%s` placeholder in
     * errorMessageFormat
     * @throws IllegalArgumentException if `expression` is false
     */
    @JvmStatic
    fun checkArgumentLong(errorMessageFormat: String, errorDesc: Long, expression: Boolean) {
        // The message is only formatted when the check fails.
        if (!expression) {
            throw IllegalArgumentException(TextResultUtil.formatMessage(errorMessageFormat, errorDesc))
        }
    }

    /**
     * Ensures that `index` specifies a valid
     * element in an array, list or string of size `size`. An element
     * index may range from zero, inclusive, to `size`, exclusive.
     *
     * @param index a user-supplied index identifying an element of an array, list or string
     * @param size the size of that array, list or string
     * @throws IndexOutOfBoundsException if `index` is negative or is not
     * less than `size`
     * @throws IllegalArgumentException if `size` is negative
     */
    @JvmStatic
    fun checkElementIndex(index: Int, size: Int) {
        // The size is exclusive: with size 3, index 3 fails. A negative size with index >= 0
        // reaches the IllegalArgumentException branch.
        if (index < 0 || index >= size) {
            val desc: String = if (index < 0) {
                TextResultUtil.formatMessage("%s (%s) must not be negative", "index", index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            } else { // index >= size
                TextResultUtil.formatMessage("%s (%s) must be less than size (%s)", "index", index, size)
            }
            throw IndexOutOfBoundsException(desc)
        }
    }

    /**
     * Ensures that `index` specifies a valid
     * position in an array, list or string of size `size`. A position
     * index may range from zero to `size`, inclusive.
     *
     * @param index a user-supplied index identifying a position in an array, list or string
     * @param size the size of that array, list or string
     * @throws IndexOutOfBoundsException if `index` is negative or is
     * greater than `size`
     * @throws IllegalArgumentException if `size` is negative
     */
    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        // The size is inclusive: with size 3, indexes 0 to 3 pass.
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(formatPositionMessage(index, size, "index"))
        }
    }

    /**
     * Ensures that `start` and `end` specify valid positions
     * in an array, list or string of size `size`, and are in order. A
     * position index may range from zero to `size`, inclusive.
     *
     * @param start a user-supplied index identifying a starting position in an array, list or string
     * @param end a user-supplied index identifying a ending position in an array, list or string
     * @param size the size of that array, list or string
     * @throws IndexOutOfBoundsException if either index is negative or is greater than `size`,
     * or if `end` is less than `start`
     * @throws IllegalArgumentException if `size` is negative
     */
    @JvmStatic
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        // Reports the first offender: start out of [0, size], then end out of [0, size], then the
        // order. For example, start 2, end 1, size 5 gives "end index (1) must not be less than
        // start index (2)".
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                if (start >= 0 && start <= size) { // end is out of bound
                    if (end >= 0 && end <= size) { // start > end
                        TextResultUtil.formatMessage(
                            "end index (%s) must not be less than start index (%s)",
                            end,
                            start
                        )
                    } else {
                        formatPositionMessage(end, size, "end index")
                    }
                } else {
                    formatPositionMessage(start, size, "start index")
                }
            )
        }
    }

    /**
     * Compare two nullable Comparables that may be null.
     */
    @JvmStatic
    fun compareNullable(
        a: Comparable<Any?>?,
        b: Comparable<Any?>?
    ): Int {
        // nulls first
        if (a === b) {
            // The same reference, including both null, is 0 without calling compareTo. Nulls sort
            // first.
            return 0
        } else if (a == null) {
            return -1
        } else if (b == null) {
            return 1
        }
        return a.compareTo(b)
    }

    /**
     * Returns the [CenterVideoRunnable] of the initialized [PlaybackRunnable].
     */
    @JvmStatic
    val imagePipeline: CenterVideoRunnable
        get() {
            // Requires initializeFresco to have run first, since that is where the factory is
            // installed.
            val imagePipelineFactory = PlaybackRunnable.instance
            HeaderBuilder.checkInitialized(
                imagePipelineFactory,
                "ImagePipelineFactory was not initialized!"
            )
            return imagePipelineFactory.imagePipeline
        }
    @JvmStatic
    fun initializeFresco(context: Context?) {
        TraceHelper.mark()
        // A repeat call only logs. The rest still runs, so the factory is reinstalled and
        // imageCache is replaced.
        if (initialized) {
            if (LogConfig.logger.isLoggable(Log.WARN)) {
                LogWriter.log(
                    Log.WARN,
                    MiscUtils::class.java.simpleName,
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!"
                )
            }
        } else {
            initialized = true
        }
        var needsNativeInit = false
        synchronized(NativeLoader::class.java) {
            // Native init is only attempted while no handler has been set.
            needsNativeInit = NativeLoader.handler == null
        }
        if (needsNativeInit) {
            TraceHelper.mark()
            try {
                // Loaded by name so the class can be absent at runtime. Each of the four failures
                // below installs the LoginNavigator handler, so later calls skip this block.
                val nativeCodeInitializerClazz = Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                val method = nativeCodeInitializerClazz.getMethod("init", Context::class.java)
                method.invoke(null, context)
            } catch (e: ClassNotFoundException) {
                NativeLoader.setHandler(LoginNavigator())
            } catch (e: IllegalAccessException) {
                NativeLoader.setHandler(LoginNavigator())
            } catch (e: InvocationTargetException) {
                NativeLoader.setHandler(LoginNavigator())
            } catch (e: NoSuchMethodException) {
                NativeLoader.setHandler(LoginNavigator())
            } finally {
                TraceHelper.mark()
            }
        }
        // A null context throws here, after the initialized flag and the native step have already
        // run.
        val appContext = context!!.applicationContext
        synchronized(PlaybackRunnable::class.java) {
            TraceHelper.mark()
            val defaultCall = AlwaysActiveCheck(appContext)
            val imagePipelineFactory = CompletionRestartListener(defaultCall)
            PlaybackRunnable.install(imagePipelineFactory)
            TraceHelper.mark()
        }
        TraceHelper.mark()
        val imageCache = ThemeManager(appContext, 15)
        this.imageCache = imageCache
        // The same instance is stored in both places and is replaced on every call.
        SimpleDraweeView.i = imageCache
        TraceHelper.mark()
        TraceHelper.mark()
    }

    @JvmStatic
    fun readTimestampFromPacket(packetBuffer: ByteReader, startOffset: Int, pid: Int): Long {
        packetBuffer.setPosition(startOffset)
        // Needs 4 header bytes plus the adaptation length byte.
        if (packetBuffer.bytesLeft() < 5) {
            return TIME_UNSET
        }
        // The sync byte sits in the top 8 bits and is not checked. 0x800000 is
        // transport_error_indicator, 0x1fff00 >> 8 is the 13-bit PID, and 0x20 means an adaptation
        // field is present. For example, 0x47010030 gives PID 256 with an adaptation field.
        val tsPacketHeader = packetBuffer.readInt()
        if (tsPacketHeader and 0x800000 != 0) {

            // transport_error_indicator
            return TIME_UNSET
        }
        // packet belongs to another PID
        if ((tsPacketHeader and 0x1fff00) shr 8 != pid) {
            return TIME_UNSET
        }
        if (tsPacketHeader and 0x20 != 0) { // adaptation_field_control second MSB.
            val adaptationFieldLength = packetBuffer.readUnsignedByte()
            // Seven bytes are the flags byte plus 6 PCR bytes. The bytesLeft check keeps those
            // reads in bounds.
            if (adaptationFieldLength >= 7 && packetBuffer.bytesLeft() >= 7) {
                val pcrFlags = packetBuffer.readUnsignedByte()
                val containsPcr = pcrFlags and 0x10 == 0x10
                if (containsPcr) {
                    val pcrBytes = ByteArray(6)
                    packetBuffer.readBytes(pcrBytes, 0, pcrBytes.size)
                    // The 33-bit PCR base is bytes 0 to 3 shifted left by 1, plus the top bit of
                    // byte 4. The extension is ignored. For example, 00 00 00 01 80 gives 3. The
                    // result is never negative.
                    return (((pcrBytes[0].toLong() and 0xFF) shl 24 or (pcrBytes[1].toLong() and 0xFF shl 16)
                            or (pcrBytes[2].toLong() and 0xFF shl 8) or (pcrBytes[3].toLong() and 0xFF)) shl 1
                            or (pcrBytes[4].toLong() and 0xFF shr 7))
                }
            }
        }
        // Every return leaves the reader advanced past startOffset.
        return TIME_UNSET
    }
}
