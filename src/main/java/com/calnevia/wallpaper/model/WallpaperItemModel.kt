/*
 * Holds one wallpaper entry whose fields Gson fills from the JSON keys in the `SerializedName`
 * annotations, and which can be passed between Android components as a `Parcelable`.
 * `writeToParcel` writes the fields one after another, and the secondary constructor reads them
 * back in exactly that order. Nullable Booleans, nested-parcelable lists and `themeModel` are each
 * written as a presence int (0 means null) followed by the value. `wallpaperBitmap` is declared in
 * the class body, so it is outside the constructor: it is not written to the parcel and is not
 * part of `equals`, `hashCode` or `copy`. The companion object is the `Parcelable` creator and
 * also holds the type, subtype and purchase-state constants.
 */
package com.calnevia.wallpaper.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WallpaperItemModel(
    @field:SerializedName("id") val id: String? = null,
    @field:SerializedName("wallpaper_type") var type: String? = null, //类型 动态、静态、互动、AI，本地：island(灵动岛)
    @field:SerializedName("wallpaper_subtype") var subType: String? = null, //本地子类型：local_split_screen(静态分割屏壁纸), local_vr(VR) todo_list(待办清单)
    @field:SerializedName("source") var source: String? = null, //数据来源
    @field:SerializedName("creator_type") var creatorType: Int = 0,
    @field:SerializedName("fileId") val fileId: String? = null,
    @field:SerializedName("title") val title: String? = null,
    @field:SerializedName("desc") val desc: String? = null,
    @field:SerializedName("image_small_url") val imageSmallUrl: String? = null,
    @field:SerializedName("image_foreground_url") val imageForegroundUrl: String? = null,
    @field:SerializedName("image_big_url") val imageBigUrl: String? = null,
    @field:SerializedName("video_url") val videoUrl: String? = null,
    @field:SerializedName("voice") val voice: Boolean? = null,
    @field:SerializedName("type_label") val typeLabel: String? = null,
    @field:SerializedName("tag") val tags: List<String>? = null,
    @field:SerializedName("search_tag") val searchTag: List<String>? = null,
    @field:SerializedName("highlight_tags") val highLightTags: List<TagModel>? = null,
    @field:SerializedName("purchase_state") val purchaseState: Int = 0, //购买状态， 1:已购买，2:已过期
    @field:SerializedName("price") val price: Float = 0.0F,
    @field:SerializedName("vip_price") val vipPrice: Float = 0.0F,
    @field:SerializedName("like_is_marked") var like_is_marked: Boolean? = null, //是否点赞
    @field:SerializedName("collect_is_marked") var collect_is_marked: Boolean? = null, //是否收藏
    @field:SerializedName("like_num") var likeNum: Int = 0,
    @field:SerializedName("collect_num") var collectNum: Int = 0,
    @field:SerializedName("theme_info") var themeModel: ThemeModel? = null,
    @field:SerializedName("widget_images") val widgetImages: List<WidgetImage>? = null,

    ) : Parcelable {

    //本地数据
    var wallpaperBitmap: Bitmap? = null


    // Arguments are positional, so each read must match both the primary constructor's parameter
    // order and the write order in `writeToParcel`. A new field needs a read and a write at the
    // same position, or every later value is read from the wrong place.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else {
            // A flag of 1 is followed by a count and then that many `TagModel` records. An empty
            // list arrives as flag 1 with size 0, which is different from null.
            val size = parcel.readInt()
            ArrayList<TagModel>(size).apply {
                for (i in 0 until size) {
                    add(TagModel.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.takeIf { it.readInt() != 0 }
            ?.let { ThemeModel.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else {
            // Same layout as `highLightTags`: a count, then that many `WidgetImage` records, read
            // with the nested class's own creator.
            val size = parcel.readInt()
            ArrayList<WidgetImage>(size).apply {
                for (i in 0 until size) {
                    add(WidgetImage.CREATOR.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(subType)
        parcel.writeString(source)
        parcel.writeInt(creatorType)
        parcel.writeString(fileId)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(imageSmallUrl)
        parcel.writeString(imageForegroundUrl)
        parcel.writeString(imageBigUrl)
        parcel.writeString(videoUrl)
        // With the next line, this writes the presence flag and then the value. For example, false
        // is written as 1,0, true as 1,1, and null as a single 0. The constructor's `if (readInt()
        // == 0) null else readInt() != 0` reads back exactly that many ints.
        parcel.writeInt(voice.let { if (it == null) 0 else 1 })
        voice?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeString(typeLabel)
        // `writeStringList` records null itself, and `createStringArrayList` reads that back as
        // null, so these lists need no separate flag, unlike `highLightTags`.
        parcel.writeStringList(tags)
        parcel.writeStringList(searchTag)
        // `let { 1 }` yields 1 for any non-null list, including an empty one. The size and items
        // are then written only in that case.
        parcel.writeInt(highLightTags?.let { 1 } ?: 0)
        highLightTags?.let { highLightTags ->
            parcel.writeInt(highLightTags.size)
            for (i in highLightTags) {
                i.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(purchaseState)
        parcel.writeFloat(price)
        parcel.writeFloat(vipPrice)
        // Same flag-then-value encoding as `voice`, so a null mark survives the round trip instead
        // of turning into false.
        parcel.writeInt(like_is_marked?.let { 1 } ?: 0)
        like_is_marked?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(collect_is_marked?.let { 1 } ?: 0)
        collect_is_marked?.let { parcel.writeInt(if (it) 1 else 0) }

        parcel.writeInt(likeNum)
        parcel.writeInt(collectNum)
        // The constructor's `takeIf { it.readInt() != 0 }` consumes this flag and calls
        // `ThemeModel`'s creator only when it is 1.
        parcel.writeInt(themeModel?.let { 1 } ?: 0)
        themeModel?.writeToParcel(parcel, flags)
        parcel.writeInt(widgetImages?.let { 1 } ?: 0)
        widgetImages?.let { widgetImages ->
            parcel.writeInt(widgetImages.size)
            for (i in widgetImages) {
                i.writeToParcel(parcel, flags)
            }
        }
    }

    // Returns 0 because nothing is declared as needing special handling, such as a file
    // descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // The companion object is named `CREATOR`, which is the name Android uses to find a
    // `Parcelable`'s creator when it rebuilds instances.
    companion object CREATOR : Parcelable.Creator<WallpaperItemModel> {

        const val TYPE_WALLPAPER_STATIC = "static"   //静态壁纸
        const val TYPE_WALLPAPER_DYNAMIC = "dynamic" //动态
        const val TYPE_WALLPAPER_INTERACT = "interact" //互动
        const val TYPE_WALLPAPER_AI = "ai" //AI
        const val TYPE_WALLPAPER_ALL = "all" //全部
        const val TYPE_WALLPAPER_ISLAND = "island" //灵动岛 本地


        /**
         * `purchaseState` defaults to 0, so an entry whose JSON has no `purchase_state` counts as
         * unpurchased.
         */
        const val PURCHASE_STATE_UNPURCHASED = 0
        const val PURCHASE_STATE_PURCHASED = 1
        const val PURCHASE_STATE_EXPIRED = 2

        const val TYPE_WALLPAPER_DOODLE = "doodle" //涂写

        const val LOCAL_TYPE_WALLPAPER_SPLIT_SCREEN = "local_split_screen" //静态分割屏
        const val LOCAL_TYPE_WALLPAPER_VR = "local_vr" // VR 本地壁纸
        const val LOCAL_TYPE_WALLPAPER_USAGE_DURATION = "usage_duration"
        const val LOCAL_TYPE_WALLPAPER_TODO_LIST = "todo_list"


        const val SUBTYPE_WALLPAPER_GRAVITY = "zhongli" //重力壁纸
        const val SUBTYPE_WALLPAPER_FINGER = "zhijian" //指间壁纸
        const val SUBTYPE_WALLPAPER_TODO_LIST = "daibanqingdan" //待办清单壁纸
        const val SUBTYPE_WALLPAPER_KIND_TIPS = "wenxintishi" //温馨提示
        const val SUBTYPE_WALLPAPER_CALENDAR = "countdown" //倒数日
        const val SUBTYPE_WALLPAPER_ANIMATION = "donghua" //动画
        const val SUBTYPE_WALLPAPER_COMPASS = "zhinanzhen" //指南针
        const val SUBTYPE_WALLPAPER_DRAG = "drag" //拖拽
        const val SUBTYPE_WALLPAPER_3D = "3d" //3D


        override fun createFromParcel(parcel: Parcel): WallpaperItemModel {
            return WallpaperItemModel(parcel)
        }

        /**
         * Returns an array filled with nulls. The framework fills it with instances from
         * `createFromParcel`.
         */
        override fun newArray(size: Int): Array<WallpaperItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
