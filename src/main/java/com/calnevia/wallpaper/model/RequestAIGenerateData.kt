/*
 * Holds an AI generation request that Gson maps under the annotated JSON keys and that Android
 * passes between components as a Parcelable. writeToParcel and Creator must handle the same three
 * strings in the same order.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RequestAIGenerateData(
    @SerializedName("prompt")
    val prompt: String = "",

    @SerializedName("type")
    val generateType: String = "", // image, video

    @SerializedName("task_id")
    val taskId: String = "",
) : Parcelable {

    companion object {
        /**
         * These are the known values for generateType, but the constructor does not check the type
         * against them.
         */
        const val TYPE_IMAGE = "image"
        const val TYPE_VIDEO = "video"

        @JvmField
        val CREATOR: Parcelable.Creator<RequestAIGenerateData> = Creator()
    }

    /**
     * Writes prompt, type and task id in that order. createFromParcel reads them back by position,
     * so reordering either side swaps the fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(prompt)
        writeString(generateType)
        writeString(taskId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RequestAIGenerateData> {
        override fun createFromParcel(source: Parcel) = RequestAIGenerateData(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<RequestAIGenerateData>(size)
    }
}
