/*
 * A lazily created singleton that implements several callback, colour and cache interfaces, mostly
 * with fixed values. openPhotoPage starts PhotoActivity with the page source and support type as
 * intent extras. switchRequest reflectively calls IdentifierManager's method on its provider to
 * get a string. recover decides whether a failed native-library load should be retried after
 * processing the matching so-sources. getScaleSettings lazily creates the shared ScaleSettings.
 */
package app.wallpaper.photo

import android.content.Context
import android.content.Intent
import android.util.Log
import callback.CallActivityCallback
import collection.DequeFactory
import com.facebook.soloader.SoLoaderDSONotFoundError
import com.facebook.soloader.SoLoaderULError
import com.facebook.soloader.c
import com.facebook.soloader.SoSource
import com.calnevia.wallpaper.photo.PhotoActivity
import config.ConfigHolder
import frames.ColorScheme
import identifier.IdentifierManager
import image.ImageData
import palette.ColorSet
import player.PlayerEventListener
import reference.ResultRef
import renderer.RendererListener
import settings.ScaleSettings
import theme.ThemeColors

class PhotoPageLauncher :
    CallActivityCallback,
    ThemeColors,
    ColorScheme,
    PlayerEventListener,
    DequeFactory,
    ColorSet,
    RendererListener,
    ConfigHolder {

    companion object {
        /**
         * Set by getInstance on first use; because it is a public var, other code can also replace
         * it.
         */
        @JvmField
        var instance: PhotoPageLauncher? = null

        /**
         * A null url is stored as an empty string. Starting an activity from a non-Activity
         * context requires FLAG_ACTIVITY_NEW_TASK, which this method does not add.
         */
        @JvmStatic
        fun openPhotoPage(context: Context, url: String?, supportType: String) {
            val intent = Intent(context, PhotoActivity::class.java)
            intent.putExtra("photo_page_source", url ?: "")
            intent.putExtra("support_type", supportType)
            context.startActivity(intent)
        }

        /**
         * Synchronized, so concurrent first calls create only one instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): PhotoPageLauncher =
            instance ?: PhotoPageLauncher().also { instance = it }
    }

    /**
     * Returns null when context, provider class, provider or method is missing, or when the call
     * returns null. It also returns null when the call throws or gives a non-String; those
     * failures are logged, because the cast sits inside the try.
     */
    override fun switchRequest(context: Context?): String? {
        if (context == null) return null
        if (!(IdentifierManager.providerClass != null && IdentifierManager.provider != null)) return null
        var result: String? = null
        val provider = IdentifierManager.provider
        if (provider != null) {
            val method = IdentifierManager.idMethod
            if (method != null) {
                try {
                    val value = method.invoke(provider, context)
                    if (value != null) {
                        result = value as String
                    }
                } catch (e: Exception) {
                    Log.e("IdentifierManager", "invoke exception!", e)
                }
            }
        }
        return result
    }

    /**
     * Identity: returns its input unchanged.
     */
    override fun transform(value: Long): Long = value

    /**
     * Returns a new empty list on each call.
     */
    override fun of(): Any = ArrayList<Any>()

    /**
     * The colour getters return fixed ints that do not depend on any state.
     */
    override fun getSurfaceColor(): Int = -1
    override fun getControlBackground(): Int = -3104
    override fun getPrimaryColor(): Int = -10665929
    override fun getBackgroundColor(): Int = -1808
    override fun getSecondaryColor(): Int = -7508381
    override fun getErrorBorderColor(): Int = -12846

    override fun clear() = Unit

    override fun hasBitmapRef(index: Int): Boolean = false

    override fun getTextColor(): Int = -13887472
    override fun getAccentColor(): Int = -1754827
    override fun getWarningBorderColor(): Int = -12846

    /**
     * Throws ClassCastException for anything that is not ImageData.
     */
    override fun getSizeInBytes(value: Any): Int = (value as ImageData).getSizeInBytes()

    // Re-unpacks backup so-sources when a library failed to load from an app or mounted path
    override fun recover(error: UnsatisfiedLinkError, sources: Array<SoSource>): Boolean {
        // Only SoLoaderULError is handled, and its DSO-not-found subtype is excluded.
        if (error !is SoLoaderULError) return false
        if (error is SoLoaderDSONotFoundError) return false
        val message = error.message
        // Acts only when the error message mentions an /app/ or /mnt/ path.
        if (message != null && (message.contains("/app/") || message.contains("/mnt/"))) {
            val libraryName = error.a
            Log.e(
                "SoLoader",
                "Reunpacking BackupSoSources due to " + error +
                    (if (libraryName == null) "" else ", retrying for specific library $libraryName")
            )
            // Each source of type c is processed in order. The first exception stops the loop and
            // returns false, so earlier sources stay processed.
            for (source in sources) {
                if (source is c) {
                    try {
                        Log.e("SoLoader", "Runpacking BackupSoSource " + "BackupSoSource")
                        source.d(2)
                    } catch (e: Exception) {
                        Log.e(
                            "SoLoader",
                            "Encountered an exception while reunpacking BackupSoSource BackupSoSource for library " +
                                libraryName + ": ",
                            e
                        )
                        return false
                    }
                }
            }
            // Returns true even when no source matched.
            return true
        }
        return false
    }

    /**
     * The bitmap-reference methods keep nothing: the getters return null, hasBitmapRef returns
     * false, and the setters ignore their arguments.
     */
    override fun getEmptyBitmapRef(): ResultRef? = null
    override fun setBitmapRef(index: Int, bitmapReference: ResultRef) = Unit
    override fun getSuccessBackground(): Int = -3610935
    override fun getGridColor(): Int = -2039584
    override fun getErrorBackground(): Int = -5138
    override fun putBitmapRef(index: Int, bitmapReference: ResultRef) = Unit
    override fun getIconColor(): Int = -1754827
    override fun getHighlightColor(): Int = -5138
    override fun getFirstBitmapRef(): ResultRef? = null
    override fun getBitmapRef(index: Int): ResultRef? = null
    override fun getBarColor(): Int = -26624
    override fun getMaxColor(): Int = -1754827
    override fun getMinColor(): Int = -5138
    override fun getCardColor(): Int = -3104
    override fun getSuccessColor(): Int = -12345273

    /**
     * Double-checked creation with a lock on this launcher. Only an instance created here gets
     * scale 0.5; one already set elsewhere is returned unchanged.
     */
    fun getScaleSettings(): ScaleSettings {
        var settings = ScaleSettings.instance
        if (settings == null) {
            synchronized(this) {
                settings = ScaleSettings.instance
                if (settings == null) {
                    val created = ScaleSettings()
                    created.scale = 0.5f
                    ScaleSettings.instance = created
                    settings = created
                }
            }
        }
        return settings!!
    }
}
