/*
 * Inflates the feedback_edit_view layout into this LinearLayout and wraps its title, input field,
 * tip icon and root container behind a small API. The init block inflates first and then binds the
 * four lateinit views, so every public method relies on construction having finished. updateData
 * fills in the title, hint and tip-icon visibility, and stores a count limit. The two getters read
 * the typed text after trimming it.
 */
package com.calnevia.wallpaper.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calnevia.wallpaper.R

/**
 *
 * 反馈输入控件
 *
 */
class ReportEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var feedbackTitleTV: TextView
    private lateinit var feedbackContentET: EditText
    private lateinit var feedbackTipIV: ImageView
    private lateinit var rootCL: ConstraintLayout
    private var countLimit = 0

    /**
     * 设置总布局背景图片
     */
    fun setViewBackgroundDrawable(drawableRes: Int) {
        rootCL.setBackgroundDrawable(context.getDrawable(drawableRes))
    }


    /**
     * 刷新标题、提示文字及提示图标
     */
    fun updateData(
        title: String, hint: String, pIsTipShow: Boolean = false, pCountLimit: Int = -1
    ) {
        feedbackTitleTV.text = title
        feedbackContentET.hint = hint
        // GONE takes the icon out of layout entirely, so the title row does not keep an empty gap
        // for it.
        feedbackTipIV.visibility = if (pIsTipShow) VISIBLE else GONE
        countLimit = pCountLimit
    }

    /**
     * 获取当前描述内容
     */
    fun getCurTextContent(): String {
        // Returns the trimmed text, or an empty string when the field has no text; getCurTextCount
        // counts the same trimmed text, so "  ab " gives 2.
        return feedbackContentET.text?.toString()?.trim()?.toString() ?: ""
    }

    /**
     * 获取当前描述总数量
     */
    fun getCurTextCount(): Int {
        return feedbackContentET.text?.trim()?.length ?: 0
    }

    private fun initView() {
        feedbackTitleTV = findViewById(R.id.feedbackTitleTV)
        feedbackContentET = findViewById(R.id.feedbackContentET)
        feedbackTipIV = findViewById(R.id.feedbackTipIV)
        rootCL = findViewById(R.id.rootCL)
    }

    init {
        // attachToRoot is true, so the inflated children become children of this view; this must
        // come before initView, because findViewById only searches those children.
        LayoutInflater.from(context).inflate(R.layout.feedback_edit_view, this, true)
        initView()
    }

}
