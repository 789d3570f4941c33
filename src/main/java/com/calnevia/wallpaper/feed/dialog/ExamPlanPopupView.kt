/*
 * Builds the exam-plan popup content. init inflates the layout and keeps the settings,
 * set-as-wallpaper and set-as-widget text views in nullable fields. It routes their clicks to
 * onClick, which dispatches on the view id.
 */
package com.calnevia.wallpaper.feed.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calnevia.wallpaper.R

class ExamPlanPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * These are nullable because findViewById returns null when the layout lacks the id; the ?.
     * calls then skip attaching the listener.
     */
    private val settingsView: TextView?
    private val setAsWallpaperView: TextView?
    private val setAsWidgetView: TextView?
    init {
        LayoutInflater.from(context).inflate(R.layout.exam_plan_popup_content, this, true)
        settingsView = findViewById(R.id.settingsTV)
        setAsWallpaperView = findViewById(R.id.setAsWallpaperTV)
        setAsWidgetView = findViewById(R.id.setAsWidgetTV)
        settingsView?.setOnClickListener(this)
        setAsWallpaperView?.setOnClickListener(this)
        setAsWidgetView?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.settingsTV -> {

            }
            R.id.setAsWallpaperTV -> {

            }
            R.id.setAsWidgetTV -> {

            }
        }
    }
}
