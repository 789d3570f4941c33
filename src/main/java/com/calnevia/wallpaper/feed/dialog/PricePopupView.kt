/*
 * Builds the price popup. init inflates the layout and listens on the VIP-free and price text
 * views. onClick reports the chosen commercial option to commercialCallback. Only the VIP option
 * also navigates, by opening the VIP screen through VipNavigator.
 */
package com.calnevia.wallpaper.feed.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.feed.popup.WallpaperFeedCallback
import com.calnevia.wallpaper.R
import vip.VipNavigator

class PricePopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Private, unlike priceView, so callers cannot reach this text view.
     */
    private val vipFreeView: TextView?

    val priceView: TextView?

    var commercialCallback: WallpaperFeedCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.price_popup_content, this, true)
        vipFreeView = findViewById(R.id.vipFreeTV)
        priceView = findViewById(R.id.priceTV)
        vipFreeView?.setOnClickListener(this)
        priceView?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.vipFreeTV -> {
                commercialCallback?.invoke(Commercial.VIP)
                // Runs after the callback, so the host hears of Commercial.VIP before navigation
                // starts; it runs even when no callback is set.
                VipNavigator.startVip(context)
            }
            R.id.priceTV -> {
                commercialCallback?.invoke(Commercial.WALLPAPER_BUY)
            }
        }
    }
}
