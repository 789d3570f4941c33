/*
 * Chooses its behavior by its type number across three roles: restoring bundle items, finding
 * media extractor constructors by reflection, and naming tabs. Type 0 rebuilds a group array, 3
 * rebuilds a UriGroupState, and every other type rebuilds a single UriGroup. release does nothing.
 */
package app.factory

import android.net.Uri
import android.os.Bundle

import app.bundle.BundleCreator
import app.bundle.BundleItem
import app.bundleutil.BundleListUtil
import app.extractor.ContainerExtractor
import app.groups.UriGroup
import app.groups.UriGroupState
import app.playback.Releasable

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calnevia.wallpaper.model.DailySentenceModel

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

class TypedBundleFactory(private val type: Int) : BundleCreator, Releasable, TabLayoutMediator.TabConfigurationStrategy {

    override fun fromBundle(bundle: Bundle): BundleItem = when (type) {
        0 -> {
            val list = bundle.getParcelableArrayList<Bundle>(BundleGroupArray.KEY_GROUPS)
            // A missing list yields an empty BundleGroupArray instead of failing.
            if (list == null) BundleGroupArray() else BundleGroupArray(BundleListUtil.fromBundleList(BundleGroup.CREATOR, list).toTypedArray())
        }

        3 -> {
            // Each nested bundle is rebuilt by UriGroup.CREATOR. A missing list gives an empty
            // array, and a missing position or index defaults to 0.
            val wrappers = bundle.getParcelableArrayList<Bundle>(UriGroupState.KEY_GROUPS)?.map {
                UriGroup.CREATOR.fromBundle(it) as UriGroup
            }.orEmpty().toTypedArray()

            UriGroupState(
                wrappers,
                bundle.getLong(UriGroupState.KEY_POSITION_US, 0L),
                bundle.getLong(UriGroupState.KEY_DURATION_US, -9223372036854775807L),
                bundle.getInt(UriGroupState.KEY_INDEX, 0)
            )
        }

        else -> UriGroup(
            bundle.getLong(UriGroup.KEY_TIME_US),
            bundle.getInt(UriGroup.KEY_COUNT),
            bundle.getInt(UriGroup.KEY_EXTRA_COUNT),
            bundle.getIntArray(UriGroup.KEY_STATES) ?: IntArray(0),
            bundle.getParcelableArrayList<Uri>(UriGroup.KEY_URIS)?.toTypedArray() ?: emptyArray(),
            bundle.getLongArray(UriGroup.KEY_DURATIONS_US) ?: LongArray(0),
            bundle.getLong(UriGroup.KEY_OFFSET_US),
            bundle.getBoolean(UriGroup.KEY_FLAG)
        )
    }


    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun loadExtractorConstructor(): Constructor<out ContainerExtractor>? = when (type) {
        // Type 5 returns the FlacExtractor constructor taking one int only when
        // FlacLibrary.isAvailable returns true; any other result gives null. Other types return
        // the no-argument MidiExtractor constructor. A class absent at runtime raises the declared
        // ClassNotFoundException.
        5 -> if (true == Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable")
                .invoke(null)
        ) Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
            .asSubclass(ContainerExtractor::class.java).getConstructor(Integer.TYPE)
        else null

        else -> Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
            .asSubclass(ContainerExtractor::class.java).getConstructor()
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Only positions 0 to 2 get a title; other tabs keep their current text.
        when (position) {
            0 -> tab.text = DailySentenceModel.QuoteType.SELF_DISCIPLINE.displayName
            1 -> tab.text = DailySentenceModel.QuoteType.HEALING.displayName
            2 -> tab.text = DailySentenceModel.QuoteType.MEME.displayName
        }
    }

    override fun release(): Unit {}
}
