/*
 * Holds a user feedback report for Gson to map to and from JSON under the annotated keys, with
 * every field nullable and defaulting to null.
 */
package com.calnevia.wallpaper.model

import com.google.gson.annotations.SerializedName

data class ReportModel(

    @SerializedName("feedback_desc")
    val feedbackDesc: String? = null,

    @SerializedName("feedback_source_link")
    val feedbackSourceLink: String? = null,

    @SerializedName("feedback_contact")
    val feedbackContact: String? = null, // 用户联系方式

    @SerializedName("wallpaper_id")
    val wallpaperId: String? = null,
)
