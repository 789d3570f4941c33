/*
 * Holds the AI settings and point balance read from JSON through Gson, and moves them between
 * components as a Parcelable. The constants supply the defaults when a field is absent from
 * construction.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AIInfoModel(
    @SerializedName("max_input_count")
    val maxInputCount : Int = MAX_INPUT_COUNT,
    @SerializedName("recommend_text")
    var recommendTexts : ArrayList<String> = ArrayList(),
    @SerializedName("ai_points")
    var aiPoints : Int = 0,
    @SerializedName("ai_consume_video_points")
    var aiVideoConsumePoints : Int = AI_CONSUME_VIDEO,
    @SerializedName("ai_consume_image_points")
    var aiImageConsumePoints : Int = AI_CONSUME_IMAGE
) : Parcelable {

    companion object{
        // 最大文本输入长度
        const val MAX_INPUT_COUNT = 200
        // ai 生成视频消耗的数量
        const val AI_CONSUME_VIDEO = 10
        // ai 生成图片消耗的数量
        const val AI_CONSUME_IMAGE = 1


        @JvmField
        val CREATOR : Parcelable.Creator<AIInfoModel> = Creator()
    }

    class Creator : Parcelable.Creator<AIInfoModel>{
        override fun createFromParcel(parcel: Parcel): AIInfoModel {
            // The read order must match the write order in writeToParcel field by field. A null
            // string list becomes an empty one.
            return AIInfoModel(
                parcel.readInt(),
                parcel.createStringArrayList() ?: ArrayList(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AIInfoModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 更新 ai 点数
     */
    fun updateAiPoints(
        wallpaperType : String = "image"
    ) {
        // Any value other than "video" is charged the image cost.
        val rPoints = if (wallpaperType == "video"){
            this.aiPoints - this.aiVideoConsumePoints
        }else{
            this.aiPoints - this.aiImageConsumePoints
        }
        // Clamped at zero. For example, 5 points minus a video cost of 10 gives -5, which is
        // stored as 0.
        this.aiPoints = if (rPoints < 0) 0 else rPoints
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(maxInputCount)
        dest.writeStringList(recommendTexts)
        dest.writeInt(aiPoints)
        dest.writeInt(aiVideoConsumePoints)
        dest.writeInt(aiImageConsumePoints)
    }
}
