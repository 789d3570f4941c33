/*
 * Shows a centered prompt about the app-icon shortcut permission, with three buttons. "Don't show
 * again" stores a flag through SPUtil, which shouldShowDialog reads. "Granted" only notifies.
 * "Open settings" launches this package's app-details screen. Each button runs its optional
 * listener and then dismisses the dialog. The layout is set in init, so the views exist as soon as
 * the dialog is constructed.
 */
package com.calnevia.wallpaper.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.utils.SPUtil

/**
 * 应用图标快捷方式权限提示对话框
 */
class ShortcutPermissionDialog(context: Context) : Dialog(context) {
    
    /**
     * Readable from outside, but writable only through setOnOpenSettingsClickListener; the same
     * holds for the granted listener below.
     */
    var onOpenSettingsClickListener: (() -> Unit)? = null
        private set
    var onGrantedClickListener: (() -> Unit)? = null
        private set
    private var onDontShowAgainClickListener: (() -> Unit)? = null
    
    companion object {
        private const val KEY_DONT_SHOW_AGAIN = "key_dont_show_shortcut_permission"
        
        /**
         * 检查是否应该显示权限提示
         * @return true 表示应该显示，false 表示不应该显示（用户选择了"不再提示"）
         */
        fun shouldShowDialog(): Boolean {
            // The flag defaults to false, so the dialog shows until onDontShowAgainClick has
            // stored true.
            return !SPUtil.getBoolean(KEY_DONT_SHOW_AGAIN, false)
        }
    }
    
    init {
        setContentView(R.layout.dialog_shortcut_permission)
        
        window?.apply {
            setGravity(Gravity.CENTER)
            // 设置透明背景
            setBackgroundDrawableResource(android.R.color.transparent)
            // 设置对话框宽度
            val params = attributes
            // The width is 75% of the screen, so 1080 px gives 810 px.
            params.width = (context.resources.displayMetrics.widthPixels * 0.75).toInt()
            attributes = params
        }
        
        initViews()
    }
    
    private fun initViews() {
        // findViewById may return null here; a missing id just skips that text or listener.
        findViewById<TextView>(R.id.titleTV)?.apply {
            text = context.getString(R.string.permission_app_icon_shortcut)
        }
        findViewById<TextView>(R.id.contentTV)?.apply {
            text = context.getString(R.string.permission_app_logo_icon_desc)
        }
        
        // 不再提示按钮
        findViewById<TextView>(R.id.dontShowAgainTV)?.setOnClickListener { onDontShowAgainClick(it) }
        
        // 已授予权限按钮
        findViewById<TextView>(R.id.grantedTV)?.setOnClickListener { onGrantedClick(it) }
        
        // 打开设置按钮
        findViewById<TextView>(R.id.openSettingsTV)?.apply {
            setOnClickListener {
                // 打开应用详情页面
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The settings screen opens for a fixed package name, not one read from the
                    // context.
                    data = Uri.fromParts("package", "com.calnevia.wallpaper", null)
                }
                // The activity is started first, then the listener runs, and the dialog closes
                // last.
                context.startActivity(intent)
                onOpenSettingsClickListener?.invoke()
                dismiss()
            }
        }
    }
    
    /**
     * The flag is written before the listener and dismiss, so the choice persists even if the
     * listener throws.
     */
    fun onDontShowAgainClick(view: View?) {
        // 标记用户选择了"不再提示"
        SPUtil.putBoolean(KEY_DONT_SHOW_AGAIN, true)
        onDontShowAgainClickListener?.invoke()
        dismiss()
    }
    
    /**
     * Stores nothing; the dialog may show again next time.
     */
    fun onGrantedClick(view: View?) {
        onGrantedClickListener?.invoke()
        dismiss()
    }
    
    fun setOnOpenSettingsClickListener(listener: () -> Unit) {
        this.onOpenSettingsClickListener = listener
    }
    
    fun setOnGrantedClickListener(listener: () -> Unit) {
        this.onGrantedClickListener = listener
    }
    
    fun setOnDontShowAgainClickListener(listener: () -> Unit) {
        this.onDontShowAgainClickListener = listener
    }
}
