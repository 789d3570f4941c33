/*
 * Base activity for the app's screens. It sets a white status bar when created and can fade in and
 * out when alphaAnim is true. setStatusSystemUI switches to a transparent status bar that the
 * layout draws under. toastTip shows a long-press hint once, and SPUtil stores the shown flag
 * under a key that subclasses can override.
 */
package com.calnevia.wallpaper.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.ToastUtil

open class BaseActivity : AppCompatActivity() {

    /**
     * Read in onCreate and finish, so setting it after onCreate has run only affects the closing
     * fade.
     */
    var alphaAnim = false

    open fun disableToastTip(): Boolean {
        return false; // 默认展示Toast
    }

    override fun finish() {
        super.finish();
        if (alphaAnim) {
            overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
        }
    }

    open fun getTipKey(): String {
        return "default_toast_tip"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (alphaAnim) {
            overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
        }
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
    }

    fun setStatusSystemUI() {
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
        // 设置沉浸式属性
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    }

    fun toastTip() {
        // The hint appears once per key, because after showing it the flag is stored as true and
        // later calls skip it. A subclass whose disableToastTip returns true never shows the hint
        // and never sets the flag.
        if (!SPUtil.getBoolean(getTipKey(), false) && !disableToastTip()) {
            ToastUtil.showShort(getString(R.string.long_click_show_more));
            SPUtil.putBoolean(getTipKey(), true);
        }
    }
}
