/*
 * Groups static helpers for parsing "key={value}" result strings, lenient formatting, a
 * size-capped log file, SHA-1 and gzip encoding, random IVs and range clamping.
 * parseResultWithStatus builds on parseBracedMap, falling back to default entries when parsing
 * throws. logException turns a throwable into one log line through writeLogLines, which depends on
 * the shared logDir, logFileName and logPrefix fields being set beforehand. isBlankText is the
 * common null and whitespace test behind several helpers, and subclasses only supply setFlag.
 */
package app.util2

import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import bizcontext.BizContext
import entries.EntrySource
import statistic.StatisticRecorder
import stats.EntryStats
import tracelog.TraceLogger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher

/**
 * Helpers for result parsing, file logging, formatting and value clamping.
 */
abstract class TextResultUtil {

    /**
     * The three log fields are mutable shared state; writeLogLines writes nothing until both
     * logFileName and logPrefix are non-blank.
     */
    companion object {
        // Log directory, log file name and the prefix written at the start of each entry
        @JvmField
        var logDir: String = ""
        @JvmField
        var logFileName: String = ""
        @JvmField
        var logPrefix: String = ""

        @JvmStatic
        fun isBlankText(text: String?): Boolean {
            if (text == null) return true
            val length = text.length
            if (length == 0) return true
            // Null, empty and all-whitespace text count as blank, using Character.isWhitespace for
            // each char.
            for (index in 0 until length) if (!Character.isWhitespace(text[index])) return false
            return true
        }

        @JvmStatic
        fun parseBracedMap(data: String): HashMap<String, String> {
            val resultMap: HashMap<String, String> = HashMap()
            val split: Array<String> = Pattern.compile(";").split(data)
            for (token in split) {
                // Each token must contain "={"; otherwise indexOf gives -1 and substring throws,
                // and an empty input also yields one such token.
                val key: String = token.substring(0, token.indexOf("={"))
                val braceSeq: String = key + "={"
                val startIdx: Int = token.indexOf(braceSeq)
                // The value runs to the last "}" in the token, so "a={x}" gives key "a" and value
                // "x"; a value containing ";" is cut apart by the split above.
                val value: String = token.substring(
                    startIdx + braceSeq.length,
                    token.lastIndexOf("}")
                )
                // A key that appears twice keeps the value from its later token.
                resultMap[key] = value
            }
            return resultMap
        }

        @JvmStatic
        fun formatMessage(template: String, vararg args: Any?): String {
            // The arguments are replaced in place by their string forms
            @Suppress("UNCHECKED_CAST")
            val args: Array<Any?> = args as Array<Any?>

            for (i in args.indices) {
                // Null arguments become the text "null", and an argument whose toString throws
                // becomes "<ClassName@hash threw ExceptionName>", with the failure logged at
                // warning level.
                args[i] = if (args[i] == null) "null" else try {
                    args[i].toString()
                } catch (th: Exception) {
                    val name: String = args[i]!!.javaClass.name
                    val hex: String = Integer.toHexString(
                        System.identityHashCode(
                            args[i]
                        )
                    )
                    val sb: StringBuilder =
                        StringBuilder(name.length + 1 + hex.length)
                    sb.append(name).append('@').append(hex)
                    val utilClassName = sb.toString()
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(
                            Level.WARNING,
                            if (utilClassName.isNotEmpty()) java.lang.String.valueOf("Exception during lenientFormat for ".plus(utilClassName)) else "Exception during lenientFormat for ",
                            th
                        )
                    val name2: String = th.javaClass.name
                    val sb2: StringBuilder =
                        StringBuilder(name2.length + 9 + utilClassName.length)
                    sb2.append("<").append(utilClassName).append(" threw ").append(
                        name2
                    ).append(">")
                    sb2.toString()
                }
            }
            val builder: StringBuilder =
                StringBuilder(template.length + args.size * 16)
            var argIndex = 0
            var templateStart = 0
            while (argIndex < args.size) {
                // Each "%s" takes the next argument in order; formatMessage("a=%s b=%s", 1) gives
                // "a=1 b=%s".
                val placeholder: Int = template.indexOf("%s", templateStart)
                if (placeholder == -1) {
                    break
                }
                builder.append(template, templateStart, placeholder)
                builder.append(args[argIndex])
                argIndex++
                templateStart = placeholder + 2
            }
            builder.append(template, templateStart, template.length)
            // Arguments left over after the placeholders run out are appended in brackets, so
            // formatMessage("x=%s", 1, 2) gives "x=1 [2]".
            if (argIndex < args.size) {
                builder.append(" [")
                builder.append(args[argIndex++])
                while (argIndex < args.size) {
                    builder.append(", ")
                    builder.append(args[argIndex])
                    argIndex++
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun parseResultWithStatus(bizContext: BizContext?, data: String): HashMap<String, String> {
            val statusResult: com.alipay.sdk.m.l.c = com.alipay.sdk.m.l.c.a(6001)
            var result: HashMap<String, String> = HashMap()
            result["resultStatus"] = statusResult.a.toString()
            result["memo"] = statusResult.b
            result["result"] = ""
            // The default entries are replaced by the parsed map, so they remain only when parsing
            // throws, and the failure is recorded instead of rethrown.
            try {
                result = parseBracedMap(data)
            } catch (th: Throwable) {
                StatisticRecorder.recordError(bizContext, "biz", "FormatResultEx", th)
            }
            return result
        }

        @JvmStatic
        fun getMapValueOrEmpty(
            key: String,
            map: Map<String, String>?
        ): String {
            if (map == null) {
                return ""
            }
            // A missing key and a null map both give an empty string.
            return map[key] ?: ""
        }

        @JvmStatic
        @Synchronized
        fun writeLogLines(collection: java.util.ArrayList<String>) {
            if (!isBlankText(logFileName) && !isBlankText(logPrefix)) {
                // Entries are joined as the prefix followed by ", item" for each element, so
                // prefix "P" and items a and b give "P, a, b" plus a newline.
                val java8Str = StringBuffer()
                val utilStr = logPrefix
                java8Str.append(utilStr)
                val iterator: MutableIterator<String> = collection.iterator()
                while (iterator.hasNext()) {
                    java8Str.append(", " + iterator.next())
                }
                java8Str.append("\n")
                try {
                    val file = File(logDir)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    val file2 = File(logDir, logFileName)
                    if (!file2.exists()) {
                        file2.createNewFile()
                    }
                    val length = file2.length()
                    val writer: FileWriter
                    // Append while the file stays within 50 KB, otherwise start it over
                    if (java8Str.length + length <= 51200) {
                        writer = FileWriter(file2, true)
                    } else {
                        writer = FileWriter(file2)
                    }
                    writer.use {
                        it.write(java8Str.toString())
                        it.flush()
                    }
                } catch (e: Exception) {
                    // Logging failures are ignored
                }
            }
        }

        /**
         * Both log methods lock the companion object; the lock is reentrant, so logException can
         * call writeLogLines while holding it.
         */
        @JvmStatic
        @Synchronized
        fun logException(t: Throwable?) {
            var stackTrace: String = ""
            val list: java.util.ArrayList<String> = java.util.ArrayList()
            if (t != null) {
                val sw = StringWriter()
                t.printStackTrace(PrintWriter(sw))
                stackTrace = sw.toString()
            }
            // A null throwable still writes an entry, holding only the prefix and an empty item.
            list.add(stackTrace)
            writeLogLines(list)
        }

        @JvmStatic
        fun equalsNullSafe(a: String?, b: String?): Boolean {
            // Two nulls are equal, a single null is not, and otherwise the strings are compared by
            // content.
            return if (a == null) {
                if (b == null) {
                    return true
                }
                return false
            } else a == b
        }

        @JvmStatic
        fun clampFloat(suggested: Float, from: Float, to: Float): Float {
            if (from > to) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + to + " is less than minimum " + from + ".")
            } else {
                // The bounds are inclusive, so clampFloat(5f, 0f, 3f) gives 3f, and equal bounds
                // return that bound.
                return if (suggested < from) from else if (suggested > to) to else suggested
            }
        }

        @JvmStatic
        fun clampInt(suggested: Int, from: Int, to: Int): Int {
            if (from > to) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + to + " is less than minimum " + from + ".")
            } else {
                // Same rule as clampFloat, e.g. clampInt(-2, 0, 10) gives 0; from greater than to
                // throws.
                return if (suggested < from) from else if (suggested > to) to else suggested
            }
        }

        @JvmStatic
        fun withStep(step: IntProgression, value: Int): IntProgression {
            // The progression's direction is kept and only the step size is replaced, so 10 downTo
            // 1 with value 3 yields 10, 7, 4, 1.
            val reverse: Boolean = step.step <= 0
            if (value > 0) {
                return IntProgression.fromClosedRange(
                    step.first,
                    step.last,
                    if (reverse) -value else value
                )
            } else {
                throw IllegalArgumentException("Step must be positive, was: " + value + ".")
            }
        }

        @JvmStatic
        fun untilRange(from: Int, until: Int): IntRange {
            // Subtracting one from Int.MIN_VALUE would overflow, so that case returns an empty
            // range; untilRange(2, 5) gives 2..4.
            return if (until <= Int.MIN_VALUE) {
                IntRange.EMPTY
            } else IntRange(
                from,
                until - 1
            )
        }

        @JvmStatic
        fun clampLong(value: Long): Long {
            // Values beyond 4611686018427387903 in either direction are pinned to that bound, so
            // Long.MAX_VALUE becomes 4611686018427387903.
            return if (value < -4611686018427387903L) -4611686018427387903L else if (value > 4611686018427387903L) 4611686018427387903L else value
        }

        @JvmStatic
        fun countValidEntries(source: EntrySource): EntryStats {
            // One clock reading is taken before the loop, so every entry is judged valid or not at
            // the same instant.
            val elapsedRealtime: Long = SystemClock.elapsedRealtime()
            val length: Int = source.length()
            var count: Int = 0
            for (index in 0 until length) {
                if (source.isValid(index, elapsedRealtime)) {
                    count++
                }
            }
            // The total entry count and the number that passed the check are passed as the third
            // and fourth values.
            return EntryStats(1, 0, length, count)
        }

        @JvmStatic
        fun sha1Hex(str: String?): String? {
            try {
                if (isBlankText(str)) {
                    return null
                }
                val digest: MessageDigest = MessageDigest.getInstance("SHA-1")
                val bytes: ByteArray =
                    str!!.toByteArray(charset("UTF-8"))
                digest.update(bytes)
                val hash: ByteArray = digest.digest()
                val sb: StringBuilder = StringBuilder()
                for (b in hash.toList()) {
                    // The %02x formatting of a Byte yields two hex digits even for negative bytes,
                    // giving a 40-character lowercase result.
                    sb.append(String.format("%02x", b))
                }
                return sb.toString()
            } catch (e: Exception) {
                return null
            }
        }

        // Gzips the text and prefixes it with its length as a little-endian int
        @JvmStatic
        fun gzipBase64(str: String?): String {
            try {
                val array: ByteArray =
                    ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(str!!.length)
                        .array()
                val byteArrayOutputStream = ByteArrayOutputStream(str.length)
                val gZIPOutputStream: GZIPOutputStream =
                    GZIPOutputStream(byteArrayOutputStream)
                gZIPOutputStream.write(
                    str.toByteArray(charset("UTF-8"))
                )
                // The gzip stream must be closed before reading the buffer so the trailer is
                // flushed into it.
                gZIPOutputStream.close()
                byteArrayOutputStream.close()
                val packed: ByteArray = ByteArray(byteArrayOutputStream.toByteArray().size + 4)
                System.arraycopy(array, 0, packed, 0, 4)
                System.arraycopy(byteArrayOutputStream.toByteArray(), 0, packed, 4, byteArrayOutputStream.toByteArray().size)
                return Base64.encodeToString(packed, 8)
            } catch (e: Exception) {
                // A null input or any encoding failure returns an empty string.
                return ""
            }
        }

        @JvmStatic
        fun isNotBlankText(str: String?): Boolean {
            return !isBlankText(str)
        }

        @JvmStatic
        fun generateIv(cipher: Cipher, seedStr: String?): ByteArray {
            val secureRandom: SecureRandom = SecureRandom()
            val blockSize: Int = cipher.blockSize
            // The IV length follows the cipher's block size, and each call creates a new
            // SecureRandom for fresh bytes.
            val iv: ByteArray = ByteArray(blockSize)
            secureRandom.nextBytes(iv)
            return iv
        }

        @JvmStatic
        fun extractBracedValue(input: String?, key: String?): String {
            // The key goes into the pattern as written and must follow the start of the text or a
            // ";"; for "a={1};b={2}" and key "b" the result is "2".
            val regex = "(^|;)" + key + "=\\{([^}]*?)\\}"
            return try {
                val matcher: Matcher = Pattern.compile(regex).matcher(input)
                if (matcher.find()) {
                    matcher.group(2)
                } else {
                    "?"
                }
            } catch (th: Throwable) {
                TraceLogger.logThrowable(th)
                "?"
            }
        }

        @JvmStatic
        fun extractExternalSdkData(input: String?): String? {
            var result: String? = null
            try {
                val entries = input!!.split(";")
                for (entry in entries) {
                    // Only the first "=" splits an entry, so values may contain "=", and keys and
                    // values are trimmed of spaces and control characters.
                    val kv = entry.split("=", limit = 2)
                    if (kv.size == 2) {
                        val key = kv[0].trim { it <= ' ' }
                        val value = kv[1].trim { it <= ' ' }
                        if (TextUtils.equals(key, "externalSdkData")) {
                            // The first and last characters are dropped, so
                            // "externalSdkData={abc}" gives "abc"; with repeated keys the last one
                            // wins.
                            result = value.substring(1, value.length - 1)
                        }
                    }
                }
            } catch (th: Throwable) {
                // A null input or a value shorter than two characters throws here, returning
                // whatever was found before the failure.
                TraceLogger.logThrowable(th)
            }
            return result
        }
    }

    abstract fun setFlag(flag: Boolean)
}
