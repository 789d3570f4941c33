/*
 * Inflates a promo banner layout into this FrameLayout and forwards clicks on the banner and its
 * close button to two optional callbacks. The child views are looked up once during init, right
 * after inflation. Callers can set the banner and action texts, reach the banner and close views
 * directly, and replace either callback at any time; a click with no callback set does nothing.
 */
package com.calnevia.wallpaper.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.calnevia.wallpaper.R

class VipPromoButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val vipPromoBanner: FrameLayout
    private val vipText: TextView
    private val goText: TextView
    private val closeButton: ImageView

    private var onVipClickListener: (() -> Unit)? = null
    private var onCloseClickListener: (() -> Unit)? = null

    init {
        // The layout is attached to this view, so the findViewById calls below can find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_vip_promo_button, this, true)

        vipPromoBanner = findViewById(R.id.vipPromoBanner)
        vipText = findViewById(R.id.vipText)
        goText = findViewById(R.id.goText)
        closeButton = findViewById(R.id.closeButton)

        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Clicks are routed through the public methods, so triggering onVipClick or onCloseClick
        // directly behaves the same as a real click.
        vipPromoBanner.setOnClickListener { onVipClick(it) }

        closeButton.setOnClickListener { onCloseClick(it) }
    }

    fun onVipClick(view: View?) {
        // Nothing happens until a callback is set with setOnVipClickListener.
        onVipClickListener?.invoke()
    }

    fun onCloseClick(view: View?) {
        onCloseClickListener?.invoke()
    }

    fun setVipText(text: String) {
        vipText.text = text
    }

    fun setGoText(text: String) {
        goText.text = text
    }

    /**
     * Exposes the banner view itself so callers can adjust it beyond the text setters.
     */
    fun getVipPromoBanner(): FrameLayout {
        return vipPromoBanner
    }

    fun getCloseButton(): ImageView {
        return closeButton
    }

    /**
     * Replaces any earlier callback, so only one is kept.
     */
    fun setOnVipClickListener(listener: () -> Unit) {
        onVipClickListener = listener
    }

    fun setOnCloseClickListener(listener: () -> Unit) {
        onCloseClickListener = listener
    }
}
