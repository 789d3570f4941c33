/*
 * Shows a full-width banner pinned to the bottom of the screen, with a left icon, a content text,
 * a right text and a right icon. The view fields are assigned in onCreate, which a Dialog runs on
 * its first show() or create(). The content and icon setters therefore throw if they are called
 * before that. The listener setters only store lambdas, so they can be called at any time. Each
 * view's click handler reads its lambda when the click happens, so a listener that is set while
 * the banner is showing takes effect at once. Only a click on the right icon dismisses the banner.
 */
package com.calnevia.wallpaper.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calnevia.wallpaper.R

class BottomBannerDialog(context: Context) : Dialog(context) {
    private lateinit var leftImageView: ImageView
    private lateinit var contentTextView: TextView
    private lateinit var rightTextView: TextView
    private lateinit var rightImageView: ImageView

    /**
     * A click on a slot that is still null does nothing; the right icon still dismisses in that
     * case.
     */
    private var onLeftImageClickListener: (() -> Unit)? = null
    private var onRightTextClickListener: (() -> Unit)? = null
    private var onRightImageClickListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_banner)

        // The transparent background lets the layout's own shape show. The attributes are copied,
        // edited and applied with setAttributes, because editing them alone does not update the
        // window.
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.BOTTOM)
            val layoutParams = it.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The enter and exit animation comes from the BottomDialogAnimation style.
            layoutParams.windowAnimations = R.style.BottomDialogAnimation
            it.setAttributes(layoutParams)
        }

        // 初始化视图
        leftImageView = findViewById(R.id.iv_banner_left)
        contentTextView = findViewById(R.id.tv_banner_content)
        rightTextView = findViewById(R.id.tv_banner_right)
        rightImageView = findViewById(R.id.iv_banner_right)

        // 设置监听器
        leftImageView.setOnClickListener { handleLeftImageClick(it) }

        rightTextView.setOnClickListener { handleRightTextClick(it) }

        rightImageView.setOnClickListener { handleRightImageClick(it) }
    }

    fun handleLeftImageClick(view: View?) {
        onLeftImageClickListener?.let{
            it.invoke()
        }
    }

    fun handleRightTextClick(view: View?) {
        onRightTextClickListener?.let{
            it.invoke()
        }
    }

    fun handleRightImageClick(view: View?) {
        onRightImageClickListener?.let{
            it.invoke()
        }
        // The banner is dismissed after the listener runs, and also when no listener is set. The
        // left icon and the right text leave it open.
        dismiss()
    }

    /**
     * 设置左侧图标
     */
    fun setLeftIcon(iconRes: Int) {
        // This uses a view assigned in onCreate, so it must not run before the dialog is first
        // shown or created.
        leftImageView.setImageResource(iconRes)
    }

    /**
     * 设置文字内容
     */
    fun setContent(text: String) {
        contentTextView.text = text
    }

    /**
     * 设置右侧文字
     */
    fun setRightText(text: String) {
        rightTextView.text = text
    }

    /**
     * 设置右侧图标
     */
    fun setRightIcon(iconRes: Int) {
        rightImageView.setImageResource(iconRes)
    }

    /**
     * 设置左侧图标点击事件
     */
    fun setOnLeftImageClickListener(listener: () -> Unit) {
        // Each setter replaces the previous lambda, so only one callback per slot is kept.
        this.onLeftImageClickListener = listener
    }

    /**
     * 设置右侧文字点击事件
     */
    fun setOnRightTextClickListener(listener: () -> Unit) {
        this.onRightTextClickListener = listener
    }

    /**
     * 设置右侧图标点击事件
     */
    fun setOnRightImageClickListener(listener: () -> Unit) {
        this.onRightImageClickListener = listener
    }

    override fun show() {
        super.show()
    }
}
