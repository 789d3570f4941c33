/*
 * A centered confirmation dialog with an optional title, plain or HTML content, and OK and Cancel
 * buttons. onCreate assigns the views and gives both buttons handlers that only dismiss.
 * setOnOkClickListener and setOnCancelClickListener replace those handlers with ones that run the
 * callback and then dismiss. The views exist only after onCreate, which runs on the first show()
 * or create(). So every setter must be called after that, and onCreate running only once means the
 * defaults never overwrite a custom listener.
 */
package com.calnevia.wallpaper.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.calnevia.wallpaper.R

class CommonDialog(context: Context) : Dialog(context) {
    private lateinit var titleTextView: TextView

    private lateinit var contentTextView: TextView

    private lateinit var okButton: Button // 确定按钮

    private lateinit var cancelButton: Button // 取消按钮

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common)
        // The transparent window background lets the layout's own rounded shape show. Wrap-content
        // sizing keeps the dialog only as large as its content.
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleTextView = findViewById(R.id.title)
        contentTextView = findViewById(R.id.content)
        cancelButton = findViewById(R.id.cancel)
        cancelButton.setBackgroundColor(context.getColor(R.color.gray_5B4C4D4B))
        okButton = findViewById(R.id.ok)
        okButton.setBackgroundColor(context.getColor(R.color.wallpaper_standard_color))
        // 设置默认点击事件：点击任意按钮时关闭对话框
       cancelButton.setOnClickListener { this.dismiss() }
        okButton.setOnClickListener { this.dismiss() }

    }

    /**
     * 设置标题，允许传入空的标题，若标题为空则隐藏 TextView
     *
     * @param title 对话框标题
     */
    fun setTitle(title: String?) {
        // Null, empty and whitespace-only titles all hide the view; for example, "  " hides it.
        if (title == null || title.isBlank()) {
            titleTextView.visibility = View.GONE
        } else {
            titleTextView.visibility = View.VISIBLE
            titleTextView.text = title
        }
    }

    /**
     * 设置文本对齐
     */
    fun setContentGravity(gravity: Int) {
        contentTextView.gravity = gravity
    }

    fun setContent(content: String) {
        contentTextView.text = content
    }

    fun setContentHtml(content: String) {
        // LinkMovementMethod makes links in the HTML tappable. The transparent highlight color
        // removes the colored flash when a link is tapped.
        contentTextView.text = Html.fromHtml(content)
        contentTextView.movementMethod = LinkMovementMethod.getInstance()
        contentTextView.highlightColor = Color.TRANSPARENT
    }

    fun setOkButton(buttonText: String) {
        okButton.text = buttonText
    }


    fun setCancelButton(buttonText: String) {
        cancelButton.text = buttonText
    }

    /**
     * Each call replaces the button's previous handler, so only the last callback given is run.
     */
    fun setOnOkClickListener(listener: () -> Unit) {
        okButton.setOnClickListener { invokeOkListener(listener, it) } // 点击后关闭对话框

    }

    fun setOnCancelClickListener(listener: () -> Unit) {
        cancelButton.setOnClickListener { invokeCancelListener(listener, it) } // 点击后关闭对话框
    }

    /**
     * The callback runs while the dialog is still showing. An exception thrown from it propagates
     * before dismiss is reached.
     */
    fun invokeOkListener(listener: () -> Unit, view: View?) {
        listener.invoke()
        dismiss()
    }

    fun invokeCancelListener(listener: () -> Unit, view: View?) {
        listener.invoke()
        dismiss()
    }

    /**
     * 显示或隐藏取消按钮，默认为显示
     *
     * @param isShown 是否显示取消按钮，默认为 true
     */
    fun showOrHideCancelButtonView(isShown: Boolean = true) {
        // GONE removes the button from the layout, so it takes no space, unlike INVISIBLE.
        if (isShown) {
            cancelButton.visibility = View.VISIBLE
        } else {
            cancelButton.visibility = View.GONE
        }
    }

    override fun show() {
        super.show()
    }
}
