package com.calnevia.wallpaper.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.calnevia.wallpaper.R

/**
 * “AI 生成”角标
 */
class AILabelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        if (text.isNullOrEmpty()) setText(R.string.ai_label)
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.parseColor("#80000000"))
        gravity = Gravity.CENTER
        setPadding(12, 4, 12, 4)
    }
}
