package com.calnevia.wallpaper.model

import serialization.JsonField

/**
 * All fields default to null, so any subset can be filled before sending.
 */
data class ReportModel(

    @JsonField("feedback_desc")
    val feedbackDesc: String? = null,

    @JsonField("feedback_source_link")
    val feedbackSourceLink: String? = null,

    @JsonField("feedback_contact")
    val feedbackContact: String? = null, // 用户联系方式

    @JsonField("wallpaper_id")
    val wallpaperId: String? = null,
)
