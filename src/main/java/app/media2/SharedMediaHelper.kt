/*
 * Implements many media, extractor, renderer and native-loader callback interfaces, mostly with
 * fixed answers. Several methods throw UnsupportedOperationException, others return constants, and
 * codec lookups forward to MediaCodecList. The companion holds one lazily created shared instance
 * plus static helpers that send report bundles, shorten URIs and open AIDetailActivity. Only
 * waitForSoSources does real work: it logs the load failure and visits each matching source
 * directory before allowing a retry. No state is kept between calls beyond the singleton.
 */
package app.media2

import android.content.Context
import android.content.Intent
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.net.Uri
import android.util.Log
import mediaevent.MediaEventListener
import com.facebook.soloader.SoLoaderULError
import com.facebook.soloader.y_2
import com.calnevia.wallpaper.ai.detail.AIDetailActivity
import trackselection.TrackSelectorListener
import image.pool.MediaContainer
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import playerevent.PlayerEventListener
import playerlistener.ExoPlayerListener
import extractor.MediaChunk
import extractor.SeekMap
import extractor.TrackOutput
import extractor.TrackOutputListener
import extractor.UnseekableSeekMap
import renderer.RendererListener
import reporting.BundleFactory
import config.ConfigHolder

class SharedMediaHelper : MediaEventListener,
    TrackSelectorListener, PlayerEventListener, ExoPlayerListener,
    TrackOutputListener, RendererListener, ConfigHolder {

    companion object {
        @JvmField
        var sInstance: SharedMediaHelper? = null

        /**
         * The method lock stops two threads from both seeing null and each creating an instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): SharedMediaHelper {
            if (sInstance == null) {
                sInstance = SharedMediaHelper()
            }
            return sInstance!!
        }

        /**
         * Sends the action and identifier with fixed positional values and adds the result under
         * "result". reportEventWithId differs by putting the event id in the third slot, using a
         * fixed app id string and passing false to report.
         */
        @JvmStatic
        fun reportEvent(action: String, identifier: String, result: String) {
            val bundle = BundleFactory.create(
                action, "1", "7", "2", identifier,
                "", "", "", "", "", "",
            )
            bundle.putString("result", result)
            HeaderBuilder.getInstance().report(bundle, identifier, true)
        }

        @JvmStatic
        fun reportEventWithId(action: String, eventId: String, result: String) {
            val bundle = BundleFactory.create(
                action, "1", eventId, "2", "YOUR_APP_ID",
                "", "0", "0", "", "", "",
            )
            bundle.putString("result", result)
            HeaderBuilder.getInstance().report(bundle, "YOUR_APP_ID", false)
        }

        /**
         * Keeps at most the first 30 characters and appends "..." only when it cuts. A
         * 45-character URI string becomes 33 characters, and one of exactly 30 comes back
         * unchanged.
         */
        @JvmStatic
        fun shortenUri(uri: Uri): String {
            var str = uri.toString()
            if (str.length > 30) {
                str = str.substring(0, 30) + "..."
            }
            return str
        }

        /**
         * Both values travel as intent extras; openDefaultAiDetail passes an empty string for
         * each.
         */
        @JvmStatic
        fun openAiDetail(context: Context, contentText: CharSequence, generateType: String) {
            val intent = Intent(context, AIDetailActivity::class.java)
            intent.putExtra("content_text", contentText)
            intent.putExtra("generate_type", generateType)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openDefaultAiDetail(context: Context) {
            openAiDetail(context, "", "")
        }
    }

    override fun createSampleQueue(i: Int, i2: Int): TrackOutput {
        throw UnsupportedOperationException()
    }

    override fun getCodecInfoAt(i: Int): MediaCodecInfo? {
        return MediaCodecList.getCodecInfoAt(i)
    }

    /**
     * Each call returns a new ConcurrentHashMap, so callers never share a cache through this
     * object.
     */
    override fun createCache(): Any? {
        return ConcurrentHashMap<Any?, Any?>()
    }

    override fun release() {
    }

    /**
     * True only for the exact pair "secure-playback" and "video/avc"; the capabilities argument is
     * not consulted.
     */
    override fun supportsSecureAvc(
        str: String?,
        str2: String?,
        codecCapabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        return "secure-playback" == str && "video/avc" == str2
    }

    override fun createUnsetSeekMap(): SeekMap? {
        return UnseekableSeekMap(-9223372036854775807L)
    }

    override fun setSeekMap(seekMap: SeekMap) {
        throw UnsupportedOperationException()
    }

    /**
     * Reports -1 for every chunk, including null.
     */
    override fun getDurationUs(chunk: MediaChunk?): Long {
        return -1
    }

    override fun isHardwareAccelerated(
        str: String?,
        codecCapabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        return false
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    /**
     * Callers must pass a MediaContainer, because the unchecked cast throws for null or for any
     * other type.
     */
    override fun getRendererIndex(obj: Any?): Int {
        return (obj as MediaContainer).getIndex()
    }

    override fun waitForSoSources(
        cause: UnsatisfiedLinkError,
        soSources: Array<out com.facebook.soloader.SoSource>
    ): Boolean {
        // The path only appears in the log message, and only when the error is a SoLoaderULError.
        var soSourceAbsolutePath: String? = null
        if (cause is SoLoaderULError) {
            soSourceAbsolutePath = cause.a
        }
        Log.e("SoLoader", "Waiting on SoSources due to " + cause
                + (if (soSourceAbsolutePath == null) "" else ", retrying for specific library $soSourceAbsolutePath"))
        // Sources that are not y_2 are skipped. For each match, its directory from field a and a
        // dso_lock file inside it go to s.d, and the returned object is closed at once. An
        // exception there is logged and the loop moves on to the next source.
        for (soSource in soSources) {
            if (soSource is y_2) {
                val unpackingSoSource: com.facebook.soloader.e = soSource
                Log.e("SoLoader", "Waiting on SoSource " + soSource.b())
                val soDirectory: File = unpackingSoSource.a
                val lockFile = File(soDirectory, "dso_lock")
                try {
                    val lockedSoDirectory = com.facebook.soloader.s.d(soDirectory, lockFile)
                    lockedSoDirectory.close()
                } catch (e: Exception) {
                    Log.e(
                        "fb-UnpackingSoSource",
                        "Encountered exception during wait for unpacking trying to acquire file lock for " +
                                unpackingSoSource.javaClass.name + " (" + soDirectory +
                                "): ", e
                    )
                }
            }
        }
        // Returns true whatever happened above, even when no source matched or every call failed.
        return true
    }

    override fun setTimestamp(timeUs: Long) {
    }

    override fun isLoading(): Boolean {
        return false
    }

    override fun maybeThrowError() {
        throw UnsupportedOperationException()
    }
}
