/*
 * Serves as one Parcelable.Creator for fifteen classes, selected by typeId: codes 0 to 13 map to
 * library metadata, download and search classes, and any other code maps to TomatoClockSettings.
 * createFromParcel and newArray switch on the same code, so an instance must be built with the id
 * of the class whose parcel it reads. The reads in each branch must follow the exact order in
 * which that class writes its fields. Most branches hand the Parcel to the class's own
 * constructor; the others read fields inline or, for code 0, read nothing.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable

import com.google.android.exoplayer2.container.CreationTime
import com.google.android.exoplayer2.container.Mp4LocationData
import com.google.android.exoplayer2.container.XmpData
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand
import com.google.android.exoplayer2.metadata.vorbis.VorbisComment
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.source.hls.HlsTrackMetadataEntry
import com.calnevia.wallpaper.search.model.HotSearchWordsBean
import com.calnevia.wallpaper.search.model.HotSearchWordsModel
import com.calnevia.wallpaper.tomatoclock.TomatoClockSettings

class TypedParcelableCreator(val typeId: Int) :
    Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        return when (typeId) {
            // SpliceNullCommand has no fields, so nothing is read from the parcel.
            0 -> SpliceNullCommand()
            1 -> SpliceScheduleCommand(parcel)
            2 -> TimeSignalCommand(parcel.readLong(), parcel.readLong())
            3 -> VorbisComment(parcel)
            4 -> DownloadRequest(parcel)
            5 -> StreamKey(parcel)
            6 -> CreationTime(parcel)
            7 -> Mp4LocationData(parcel)
            8 -> XmpData(parcel)
            9 -> Requirements(parcel.readInt())
            10 -> DrmInitData(parcel)
            11 -> {
                // Arguments are evaluated left to right, so the reads run in the order written: an
                // int, then a string, then an int flag. A flag of 0 means there is no nested
                // model; any other value means a HotSearchWordsModel follows, read through its own
                // CREATOR.
                HotSearchWordsBean(
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null
                    else HotSearchWordsModel.CREATOR.createFromParcel(parcel) as HotSearchWordsModel
                )
            }

            12 -> HotSearchWordsModel(parcel.createStringArrayList())
            13 -> HlsTrackMetadataEntry(parcel)
            else -> {
                // Reads four ints, then five ints turned into booleans where any non-zero value is
                // true, then two strings. For example, flag values 0, 1, 0, 0, 2 give false, true,
                // false, false, true.
                TomatoClockSettings(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()
                )
            }
        }
    }

    /**
     * The cast is needed because the creator is typed Any, yet each array keeps its real element
     * type. For example, newArray(3) with typeId 5 returns a StreamKey array holding three nulls.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (typeId) {
            0 -> arrayOfNulls<SpliceNullCommand>(size)
            1 -> arrayOfNulls<SpliceScheduleCommand>(size)
            2 -> arrayOfNulls<TimeSignalCommand>(size)
            3 -> arrayOfNulls<VorbisComment>(size)
            4 -> arrayOfNulls<DownloadRequest>(size)
            5 -> arrayOfNulls<StreamKey>(size)
            6 -> arrayOfNulls<CreationTime>(size)
            7 -> arrayOfNulls<Mp4LocationData>(size)
            8 -> arrayOfNulls<XmpData>(size)
            9 -> arrayOfNulls<Requirements>(size)
            10 -> arrayOfNulls<DrmInitData>(size)
            11 -> arrayOfNulls<HotSearchWordsBean>(size)
            12 -> arrayOfNulls<HotSearchWordsModel>(size)
            13 -> arrayOfNulls<HlsTrackMetadataEntry>(size)
            else -> arrayOfNulls<TomatoClockSettings>(size)
        } as Array<Any?>

    }
}
